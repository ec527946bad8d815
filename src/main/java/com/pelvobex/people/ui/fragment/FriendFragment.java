/*
 * Shows the user's friends in a RecyclerView and lets each row start one of three server actions
 * through FriendViewModel: a share check that opens the friend's location, a location request, or
 * a delete. Click handlers store the chosen row in dealFriend and call the view model. The
 * matching LiveData observer in initViewModel later reads that row and updates list, which the
 * adapter holds as its data. The list reloads on initData and on every FriendUpdataEvent, while
 * AddressEvent posts set the address text; both events arrive on the main thread while the
 * fragment stays registered with EventBus.
 */
package com.pelvobex.people.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v2.CustomDialog;
import com.pelvobex.people.APPConfig;
import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseFragment;
import com.pelvobex.people.event.AddressEvent;
import com.pelvobex.people.event.FriendUpdataEvent;
import com.pelvobex.people.net.res.QueryFriendRes;
import com.pelvobex.people.ui.adapter.FriendAdapter;
import com.pelvobex.people.ui.viewmodel.FriendViewModel;
import com.pelvobex.people.utils.JumpUtils;
import com.pelvobex.people.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFragment extends BaseFragment<FriendViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;

    private String mParam1;
    private String mParam2;
    private CustomDialog customDialog;
    private FriendAdapter adapter;
    private List<QueryFriendRes.PageInfoBean.ListBean> list;
    /**
     * The last clicked row; the share-check and delete callbacks read it later, so a reload in
     * between does not change which friend they act on.
     */
    private QueryFriendRes.PageInfoBean.ListBean dealFriend;
    @BindView(R.id.tv_address)
    TextView tvAddress;


    public static FriendFragment newInstance(String param1, String param2) {
        FriendFragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Makes the same request as onFriendUpdataEvent; the result comes back only through
     * queryFriendLiveData, not as a return value.
     */
    public void query() {
        viewModel.queryFriend(0,30);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // This registration pairs with the unregister in onDestroy; in between, the subscriber
        // methods below receive events.
        EventBus.getDefault().register(this);
        // The adapter is given this same list object, so the observers below change it in place
        // and then hand it back with setNewData.
        list = new ArrayList<>();
        adapter = new FriendAdapter(list,context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In toll mode a non-VIP user is sent to payment and the tap does nothing else, so
                // dealFriend keeps its earlier value.
                if (APPConfig.isToll() == true && APPConfig.isVip()==false){
                    JumpUtils.goPay();
                    return;
                }
                // Only the username goes to the server; the row itself is kept in dealFriend for
                // when the answer comes back.
                String friendUsername = list.get(position).getFriendUsername();
                dealFriend = list.get(position);
                viewModel.findUserIsShare(friendUsername);
            }
        });
        // Returning true consumes the long press, so it is not also handled as a click.
        adapter.setOnItemLongClickListener((a, v, position) -> {
            dealFriend = list.get(position);
            showDeleteFriendDialog();
            return true;
        });
        // A tap on a row's child view offers a location request to that friend; the username is
        // captured now and dealFriend is left alone.
        adapter.setOnItemChildClickListener((a, v, position) -> showAskForFriendDialog(list.get(position).getFriendUsername()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent event) {
        if (event != null) {
            tvAddress.setText(event.getAddress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendUpdataEvent(FriendUpdataEvent event){
        if (event != null){
            // Any non-null update event reloads the whole list rather than patching a single row.
            viewModel.queryFriend(0,30);
        }
    }

    /**
     * Deletes dealFriend; the stored id and friend request id strings must parse as
     * longs or parseLong throws.
     */
    private void showDeleteFriendDialog() {
        // customDialog always holds the latest dialog, and the button handlers dismiss whatever it
        // points to when they are tapped.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_logout, (dialog, v) -> {
            TextView tvPrompt = v.findViewById(R.id.tv_prompt);
            tvPrompt.setText("删除好友后不可找回，重新添加好友需要好友再次授权，确定删除好友？");
            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
                customDialog.doDismiss();
            });
            v.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                // Both ids are parsed before the request, so a bad value throws here and neither
                // deleteFriend nor the dismiss runs.
                long id = Long.parseLong(dealFriend.getId());
                long friendRequestId = Long.parseLong(dealFriend.getFriendRequestId());
                viewModel.deleteFriend(id,friendRequestId);
                customDialog.doDismiss();
            });
        });
    }
    /**
     * The prompt includes friendName; confirming sends requestFriendLocation for that name and
     * closes the dialog, while cancelling only closes it.
     */
    public void showAskForFriendDialog(final String friendName) {
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_ask_friend_location, (dialog, v) -> {
            TextView tvPrompt = v.findViewById(R.id.tv_prompt);
            tvPrompt.setText("本软件是一款双向定位软件，为了保护用户隐私，每次查看位置都需要双方知晓并同意，是否向" +friendName+ "发起位置请求？" +
                    "好友同意后可以查看他的位置");
            v.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                viewModel.requestFriendLocation(friendName);
                customDialog.doDismiss();
            });

            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
                customDialog.doDismiss();
            });

        });
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void initData() {
        query();
    }

    @Override
    protected void initViewModel() {
        // Each observer is registered with this fragment as owner, so it runs only while the
        // fragment is at least started.
        viewModel.findUserLiveData.observe(this,response ->{
            if (response.isSuccess()){
                // An isShare of 0 opens the location screen for dealFriend, the row clicked before
                // the request; any other value only shows a toast.
                if (response.getData().getIsShare()==0) {
                    JumpUtils.goFamilyLocation(dealFriend);
                }else {
                    ToastUtils.showToast("好友关闭了位置共享功能");
                }
            }else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.queryFriendLiveData.observe(this,response ->{
            if (response.isSuccess()){
                QueryFriendRes.PageInfoBean pageInfo = response.getData().getPageInfo();
                List<QueryFriendRes.PageInfoBean.ListBean> listData = pageInfo.getList();
                // An empty page only swaps in the placeholder, and list and adapter are left as
                // they were.
                if (listData.size() != 0){
                    llEmptyData.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    list.clear();
                    // The server list is reversed in place before copying, so the display order is
                    // flipped: [A, B, C] from the server shows as C, B, A.
                    Collections.reverse(listData);
                    list.addAll(listData);
                    adapter.setNewData(list);
                }else {
                    recyclerview.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                }
            }else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.deleteFriendLiveData.observe(this,response ->{
            if (response.isSuccess()){
                // Removes the remembered row; after a reload in between, it is no longer in the
                // list and no other friend is removed.
                list.remove(dealFriend);
                adapter.setNewData(list);
                // Removing the last row switches to the same empty placeholder that the query
                // observer uses.
                if (list.size() == 0){
                    recyclerview.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                }
            }else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
