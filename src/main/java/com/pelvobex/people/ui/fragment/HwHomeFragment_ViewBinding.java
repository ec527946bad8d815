/*
 * Finds HwHomeFragment's address and city text views in the given view and stores them in its
 * fields; unbind nulls them again and throws if it is called twice.
 */
package com.pelvobex.people.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvobex.people.R;

public class HwHomeFragment_ViewBinding implements Unbinder {
    private HwHomeFragment target;

    public HwHomeFragment_ViewBinding(HwHomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, naming
        // the field in the message.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    }

    @Override
    public void unbind() {
        HwHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddress = null;
        target.tvCity = null;
    }
}
