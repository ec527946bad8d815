/*
 * Lists incoming friend requests through FriendViewModel. initData asks for them, and the query
 * observer fills MessageAdapter and swaps in the empty view when the list has none. A tap on agree
 * or refuse sends dealFriendRequest, and a successful deal runs the same query again, so the
 * handled row is redrawn from the server's answer.
 */
package com.pelvobex.people.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseFragment;
import com.pelvobex.people.event.FriendUpdataEvent;
import com.pelvobex.people.net.res.QueryFriendRequestRes;
import com.pelvobex.people.ui.adapter.MessageAdapter;
import com.pelvobex.people.ui.viewmodel.FriendViewModel;
import com.pelvobex.people.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Friend requests sent to this user; agreeing or refusing reloads the list and tells the friend
 * list to reload through FriendUpdataEvent.
 */
public class MessageFragment extends BaseFragment<FriendViewModel> {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;

    private MessageAdapter adapter;

    public static MessageFragment newInstance(String param1, String param2) {
        return new MessageFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        adapter = new MessageAdapter(new ArrayList<>());
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        // The tapped child decides the answer: tv_agree sends true and the other registered child,
        // tv_refuse, sends false. The item's id string is parsed to a long, so a non-numeric id
        // throws NumberFormatException.
        adapter.setOnItemChildClickListener((a, v, position) ->
                viewModel.dealFriendRequest(Long.parseLong(adapter.getItem(position).getId()), v.getId() == R.id.tv_agree));
    }

    @Override
    protected void initData() {
        // The reload after a deal reuses the arguments 0 and 30.
        viewModel.queryFriendRequest(0, 30);
    }

    @Override
    protected void initViewModel() {
        viewModel.queryFriendRequestLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                List<QueryFriendRequestRes.PageInfoBean.ListBean> listData = response.getData().getPageInfo().getList();
                // setNewData replaces the whole list; nothing is appended across loads.
                adapter.setNewData(listData);
                // Exactly one of the list and the empty view is visible.
                recyclerview.setVisibility(listData.isEmpty() ? View.GONE : View.VISIBLE);
                llEmptyData.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                // On failure the previous list stays and only the message is shown.
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.dealFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                viewModel.queryFriendRequest(0, 30);
                EventBus.getDefault().post(new FriendUpdataEvent());
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }
}
