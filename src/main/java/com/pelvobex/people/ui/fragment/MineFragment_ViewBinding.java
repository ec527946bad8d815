/*
 * Binds MineFragment's name, VIP and share-switch views from the given view, and routes clicks on
 * the track, VIP and delete-account texts to its one onViewClicked, which branches on the clicked
 * view's id. Each clicked view is held here so that unbind can remove its listener.
 */
package com.pelvobex.people.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.people.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind throws instead of touching views already released.
     */
    private MineFragment target;

    private View tvMyPathView;

    private View tvOpenVipView;

    private View tvDeleteAccountView;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
        target.tvMineVip = Utils.findRequiredViewAsType(source, R.id.tv_mine_vip, "field 'tvMineVip'", TextView.class);
        target.swShare = Utils.findRequiredViewAsType(source, R.id.sw_share, "field 'swShare'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.tv_my_path, "method 'onViewClicked'");
        tvMyPathView = view;
        // The debouncing listener drops a click that follows another bound click too closely, so a
        // double tap opens one screen or one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, passed on so the fragment can tell the three texts apart
                // by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open_vip, "method 'onViewClicked'");
        tvOpenVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_account, "method 'onViewClicked'");
        tvDeleteAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMineName = null;
        target.tvMineVip = null;
        target.swShare = null;

        // Removing the listeners drops the anonymous classes, each of which captured target, so
        // the views no longer reach the fragment.
        tvMyPathView.setOnClickListener(null);
        tvMyPathView = null;
        tvOpenVipView.setOnClickListener(null);
        tvOpenVipView = null;
        tvDeleteAccountView.setOnClickListener(null);
        tvDeleteAccountView = null;
    }
}
