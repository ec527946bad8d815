/*
 * Binds the friend list fragment's three views from its inflated layout and clears them again on
 * unbind, so those fields are non-null only between the two calls.
 */
package com.pelvobex.people.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvobex.people.R;

public class FriendFragment_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, and the check in unbind relies on that.
     */
    private FriendFragment target;

    /**
     * Looks up the views in the inflated layout; a missing or wrong-typed id throws at bind time.
     */
    public FriendFragment_ViewBinding(FriendFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        FriendFragment target = this.target;
        // A second unbind throws instead of passing silently, because target was cleared by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.llEmptyData = null;
        target.tvAddress = null;
    }
}
