/*
 * Runs the home screen around the shared location client: each location update refreshes the
 * last-position fields, is uploaded, has its city checked and its address published. Adding a
 * friend takes two server calls, a permission check and then the request, chained through a
 * LiveData observer and the friendPhone field. A friendUsername extra, from a launch or
 * onNewIntent, opens an agree/refuse dialog whose answer goes to the view model.
 */
package com.pelvobex.people.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.kongzue.dialog.v2.CustomDialog;
import com.pelvobex.people.App;
import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseActivity;
import com.pelvobex.people.event.AddressEvent;
import com.pelvobex.people.service.LocationService;
import com.pelvobex.people.ui.viewmodel.MainViewModel;
import com.pelvobex.people.utils.JumpUtils;
import com.pelvobex.people.utils.SPUtils;
import com.pelvobex.people.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Main screen: starts location (each fix is uploaded, its city checked and its address posted),
 * adds a friend by phone number, opens the other screens, and answers a friend's location request
 * (extra "friendUsername").
 */
@Route(path = "/app/main")
public class MainActivity extends BaseActivity<MainViewModel> {

    /**
     * Bound by MainActivity_ViewBinding; holds the phone number typed for adding a friend.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;

    /**
     * Taken from App in initView and used from initData on, so initView must run first.
     */
    private LocationService locationService;
    /**
     * Last position; 0 and null until the first location arrives.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String city;
    /**
     * The number being added; addFriend runs with it once the server allows the request.
     */
    private String friendPhone;

    /**
     * Runs on every location update: with the 10 s scan span of LocationService, this uploads
     * about every 10 seconds.
     */
    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // A location without an address is stored and uploaded as the empty string.
            address = location.getAddrStr() == null ? "" : location.getAddrStr();
            city = location.getCity();
            viewModel.addLocation(address, String.valueOf(latitude), String.valueOf(longitude));
            // Skipped when Baidu gives no city, so no empty city is sent.
            if (!TextUtils.isEmpty(city)) viewModel.isCityFree(city);
            App.getIntance().momentAddress = address;
            EventBus.getDefault().post(new AddressEvent(address));
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        locationService = App.getIntance().locationService;
    }

    @Override
    protected void initViewModel() {
        viewModel.cityFreeLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // Stores true only for isFree 1; 0 or any other value stores false, overwriting
                // the previous answer.
                SPUtils.setParam("is_city_free", response.getData().getIsFree() == 1);
            }
        });
        // Step two of adding a friend: only a successful check sends addFriend, with the number
        // saved when the button was tapped.
        viewModel.checkSendFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                viewModel.addFriend(friendPhone);
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.addFriendLiveData.observe(this, response ->
                ToastUtils.showToast(response.isSuccess() ? "好友请求已发送" : response.getMessage()));
    }

    @Override
    protected void initData() {
        // Registering before start means the first location update is not missed.
        locationService.registerListener(locationListener);
        locationService.start();
        // A launch without the friendUsername extra shows nothing here.
        showLocationRequestDialog(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch; the receiver's SINGLE_TOP flag
        // routes a repeat request here.
        setIntent(intent);
        showLocationRequestDialog(intent);
    }

    /**
     * Started by the push receiver with the name of the friend who asks for this user's location.
     */
    private void showLocationRequestDialog(Intent intent) {
        String friendUsername = intent.getStringExtra("friendUsername");
        // A null or empty extra means no request, so no dialog.
        if (TextUtils.isEmpty(friendUsername)) return;
        CustomDialog.show(this, R.layout.dialog_logout, (dialog, v) -> {
            TextView tvPrompt = v.findViewById(R.id.tv_prompt);
            tvPrompt.setText(friendUsername + "请求查看您的位置，是否同意？");
            v.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                // Agreeing answers "1" and refusing below answers "0"; both close the dialog.
                viewModel.dealFriendLocationRequest(friendUsername, "1");
                dialog.doDismiss();
            });
            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
                viewModel.dealFriendLocationRequest(friendUsername, "0");
                dialog.doDismiss();
            });
        });
    }

    @OnClick({R.id.tv_add_friend, R.id.tv_my_location, R.id.tv_my_location_hw, R.id.tv_friend_home, R.id.tv_my_friend,
            R.id.tv_friend_message, R.id.tv_mine, R.id.tv_my_path, R.id.tv_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_friend:
                // Kept in a field because the add happens later, in the checkSendFriendLiveData
                // observer.
                friendPhone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(friendPhone)) {
                    ToastUtils.showToast("请输入好友手机号");
                } else {
                    // First asks the server whether a request may be sent; the observer then sends
                    // it.
                    viewModel.checkSendFriendRequest(friendPhone);
                }
                break;
            case R.id.tv_my_location:
                // Both location screens get the last-position fields, so before any update they
                // get 0, 0 and null.
                JumpUtils.goLoadFragment(LoadFragmentActivity.LOADING_TYPE_MY_LOCATION, latitude, longitude, address, city);
                break;
            case R.id.tv_my_location_hw:
                JumpUtils.goLoadFragment(LoadFragmentActivity.LOADING_TYPE_MY_LOCATION_HW, latitude, longitude, address, city);
                break;
            case R.id.tv_friend_home:
                JumpUtils.goLoadFragment(LoadFragmentActivity.LOADING_TYPE_FRIEND_HOME);
                break;
            case R.id.tv_my_friend:
                JumpUtils.goLoadFragment(LoadFragmentActivity.LOADING_TYPE_MY_FRIEND);
                break;
            case R.id.tv_friend_message:
                JumpUtils.goLoadFragment(LoadFragmentActivity.LOADING_TYPE_FRIEND_MESSAGE);
                break;
            case R.id.tv_mine:
                JumpUtils.goLoadFragment(LoadFragmentActivity.LOADING_TYPE_MINE);
                break;
            case R.id.tv_my_path:
                JumpUtils.goMyPath();
                break;
            case R.id.tv_vip:
                JumpUtils.goPay();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before stopping so this destroyed screen gets no further
        // updates.
        locationService.unregisterListener(locationListener);
        locationService.stop();
    }
}
