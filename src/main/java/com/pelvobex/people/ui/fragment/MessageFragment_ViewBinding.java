/*
 * Stores MessageFragment's list and empty-state views, found in the given view; unbind nulls both,
 * and a second call throws IllegalStateException.
 */
package com.pelvobex.people.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvobex.people.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        // Kept so that unbind can reach the fragment; unbind clears it to mark the bindings as
        // released.
        this.target = target;

        // A missing id or a wrong view type throws here, with the field named in the message.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.llEmptyData = null;
    }
}
