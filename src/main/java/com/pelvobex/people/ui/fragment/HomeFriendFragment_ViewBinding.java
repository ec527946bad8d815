/*
 * Finds the tab bar and pager in the host fragment's layout, throwing if either is missing or of
 * the wrong type, and sets both back to null on unbind.
 */
package com.pelvobex.people.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvobex.people.R;

public class HomeFriendFragment_ViewBinding implements Unbinder {
    private HomeFriendFragment target;

    public HomeFriendFragment_ViewBinding(HomeFriendFragment target, View source) {
        this.target = target;
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tl_home_friend, "field 'mTab'", TabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_home_friend, "field 'mVp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HomeFriendFragment target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTab = null;
        target.mVp = null;
    }
}
