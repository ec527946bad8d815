/*
 * Shows each location record's address and creation time in item_path; both strings are set as
 * returned, without formatting.
 */
package com.pelvobex.people.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.people.R;
import com.pelvobex.people.net.res.LocationRecord;

import java.util.List;

/**
 * 轨迹地址列表：每行显示地址和定位时间
 */
public class PathAdapter extends BaseQuickAdapter<LocationRecord.ListBean, BaseViewHolder> {

    /**
     * The context argument is not stored; only the layout and the list reach BaseQuickAdapter.
     */
    public PathAdapter(List<LocationRecord.ListBean> data, Context context) {
        super(R.layout.item_path, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationRecord.ListBean item) {
        helper.setText(R.id.tv_path_address, item.getAddress())
                .setText(R.id.tv_path_create_time, item.getCreateTime());
    }
}
