/*
 * Lists VIP products in item_pay with name, price and description, and marks one row as selected
 * by its list position.
 */
package com.pelvobex.people.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.people.R;
import com.pelvobex.people.net.res.ProductRes;

import java.util.List;
import java.util.Locale;

/**
 * 会员套餐列表：选中的一行处于 selected 状态（背景见 bg_pay_item）
 */
public class PayAdapter extends BaseQuickAdapter<ProductRes.ListBean, BaseViewHolder> {

    /**
     * Position of the selected row; it starts at 0, so the first product shows as selected before
     * any setSelect call.
     */
    private int select;

    public PayAdapter(List<ProductRes.ListBean> data, Context context) {
        super(R.layout.item_pay, data);
    }

    public void setSelect(int position) {
        select = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductRes.ListBean item) {
        // Price gets two decimals and a yuan sign, e.g. 12.5 shows as ¥12.50; ENGLISH keeps the
        // decimal point a dot.
        helper.setText(R.id.tv_product_name, item.getProductName())
                .setText(R.id.tv_product_price, String.format(Locale.ENGLISH, "¥%.2f", item.getPrice()))
                .setText(R.id.tv_product_desc, item.getProductDesc());
        // Compares the item's index with select; setSelect calls notifyDataSetChanged so that
        // every visible row runs this check again.
        helper.itemView.setSelected(getData().indexOf(item) == select);
    }
}
