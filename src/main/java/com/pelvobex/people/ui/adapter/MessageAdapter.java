/*
 * Binds each friend request into item_message: the sender's name followed by a fixed request
 * sentence, and either the agree/refuse pair or a result label.
 */
package com.pelvobex.people.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.people.R;
import com.pelvobex.people.net.res.QueryFriendRequestRes;

import java.util.List;

/**
 * One row per friend request: who sent it, and agree/refuse while it is pending (status 0);
 * a handled request shows its result instead.
 */
public class MessageAdapter extends BaseQuickAdapter<QueryFriendRequestRes.PageInfoBean.ListBean, BaseViewHolder> {

    public MessageAdapter(List<QueryFriendRequestRes.PageInfoBean.ListBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryFriendRequestRes.PageInfoBean.ListBean item) {
        // Only status 0 counts as pending; the label reads status 1 as agreed and any other value
        // as refused.
        boolean pending = item.getStatus() == 0;
        // Agree and refuse clicks are registered on every row, even on handled rows, where their
        // container is hidden.
        helper.setText(R.id.tv_message_name, item.getFromUsername() + " 请求添加你为好友")
                .setText(R.id.tv_message_status, item.getStatus() == 1 ? "已同意" : "已拒绝")
                .addOnClickListener(R.id.tv_agree)
                .addOnClickListener(R.id.tv_refuse);
        helper.getView(R.id.ll_message_deal).setVisibility(pending ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_message_status).setVisibility(pending ? View.GONE : View.VISIBLE);
    }
}
