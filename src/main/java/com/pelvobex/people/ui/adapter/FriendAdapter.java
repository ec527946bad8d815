package com.pelvobex.people.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.people.R;
import com.pelvobex.people.net.res.QueryFriendRes;

import java.util.List;

/**
 * One row per friend: the friend's username and a "请求位置" control whose click goes to the
 * fragment's OnItemChildClickListener.
 */
public class FriendAdapter extends BaseQuickAdapter<QueryFriendRes.PageInfoBean.ListBean, BaseViewHolder> {

    public FriendAdapter(List<QueryFriendRes.PageInfoBean.ListBean> data, Context context) {
        super(R.layout.item_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryFriendRes.PageInfoBean.ListBean item) {
        helper.setText(R.id.tv_friend_name, item.getFriendUsername())
                .addOnClickListener(R.id.tv_ask_location);
    }
}
