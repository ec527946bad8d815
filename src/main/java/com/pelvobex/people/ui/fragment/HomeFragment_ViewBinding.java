/*
 * Wires the home fragment's location button and map view from its layout and routes button clicks
 * to onViewClicked. On unbind it undoes both the field assignments and the click listener.
 */
package com.pelvobex.people.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.pelvobex.people.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * This is kept only so unbind can detach the click listener set on it.
     */
    private View ivLocationView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
        target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", AppCompatImageView.class);
        ivLocationView = view;
        // The debouncing listener drops further clicks that arrive right after one is handled, so
        // a quick burst of taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLocation = null;
        target.bmapView = null;

        // Clearing the listener removes the reference from the view back to the fragment once
        // bindings are cleared.
        ivLocationView.setOnClickListener(null);
        ivLocationView = null;
    }
}
