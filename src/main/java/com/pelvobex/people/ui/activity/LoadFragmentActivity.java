/*
 * Hosts a single fragment in R.id.content, picked by the routed type extra, and sets the title to
 * match; the back button finishes the activity. The @Autowired fields are filled from the
 * navigation extras of the same names when ARouter injection runs, and initView reads them, so
 * that injection has to happen first. Type 0 passes latitude and longitude to a HomeFragment, and
 * type 5 passes address and city to an HwHomeFragment. The other known types add their fragment
 * with no extra data. A type matching no constant adds nothing and leaves the title as the layout
 * has it.
 */
package com.pelvobex.people.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseActivity;
import com.pelvobex.people.ui.fragment.FriendFragment;
import com.pelvobex.people.ui.fragment.HomeFragment;
import com.pelvobex.people.ui.fragment.HomeFriendFragment;
import com.pelvobex.people.ui.fragment.HwHomeFragment;
import com.pelvobex.people.ui.fragment.MessageFragment;
import com.pelvobex.people.ui.fragment.MineFragment;
import com.pelvobex.people.ui.viewmodel.MainViewModel;

@Route(path = "/app/load_fragment")
public class LoadFragmentActivity extends BaseActivity<MainViewModel> {

    /**
     * Accepted values of the type extra; each case in initView maps one of them to a fragment
     * class and a title.
     */
    public static final int LOADING_TYPE_MY_LOCATION = 0;
    public static final int LOADING_TYPE_FRIEND_MESSAGE = 1;
    public static final int LOADING_TYPE_MY_FRIEND = 2;
    public static final int LOADING_TYPE_MINE = 3;
    public static final int LOADING_TYPE_FRIEND_HOME = 4;
    public static final int LOADING_TYPE_MY_LOCATION_HW = 5;

    @Autowired(name = "type")
    int type;
    @Autowired(name = "longitude")
    double longitude;
    @Autowired(name = "latitude")
    double latitude;
    @Autowired(name = "address")
    String address;
    @Autowired(name = "city")
    String city;

    @BindView(R.id.tv_load_title)
    TextView mTitle;
    @BindView(R.id.iv_back)
    ImageView backImg;

    /**
     * One fragment manager, taken when the activity is constructed, serves every transaction in
     * initView.
     */
    final FragmentManager fm = getSupportFragmentManager();

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        switch (type) {
            case LOADING_TYPE_MY_LOCATION:
                mTitle.setText("定位");
                HomeFragment fragment = HomeFragment.newInstance("", "");
                // The coordinates are handed over before the transaction is committed, so the
                // fragment already holds them when it is attached.
                fragment.setLoction(latitude, longitude);
                // Each fragment goes in under its own tag ("home", "friend", "message", "mine",
                // "friendhome", "hwhome"), which the manager can use to find it again.
                fm.beginTransaction().add(R.id.content, fragment, "home").commit();
                fragment.currentLocation();
                break;
            case LOADING_TYPE_MY_FRIEND:
                mTitle.setText("我的好友");
                fm.beginTransaction().add(R.id.content, FriendFragment.newInstance("", ""), "friend").commit();
                break;
            case LOADING_TYPE_FRIEND_MESSAGE:
                mTitle.setText("好友消息");
                fm.beginTransaction().add(R.id.content, MessageFragment.newInstance("", ""), "message").commit();
                break;
            case LOADING_TYPE_MINE:
                mTitle.setText("我的");
                fm.beginTransaction().add(R.id.content, MineFragment.newInstance("", ""), "mine").commit();
                break;
            case LOADING_TYPE_FRIEND_HOME:
                mTitle.setText("好友");
                fm.beginTransaction().add(R.id.content, HomeFriendFragment.newInstance("", ""), "friendhome").commit();
                break;
            case LOADING_TYPE_MY_LOCATION_HW:
                mTitle.setText("我的位置");
                HwHomeFragment hwHomeFragment = HwHomeFragment.newInstance("", "");
                // Address and city are passed as received from the route, null included if the
                // extras were absent.
                hwHomeFragment.setAddress(address, city);
                fm.beginTransaction().add(R.id.content, hwHomeFragment, "hwhome").commit();
                hwHomeFragment.showAddress();
            default:

                break;
        }

        // Back ends the activity whatever fragment is showing; no fragment back stack is kept,
        // since no add uses addToBackStack.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {


    }

    @Override
    protected int layoutId() {
        return R.layout.activity_load_fragment;
    }

}
