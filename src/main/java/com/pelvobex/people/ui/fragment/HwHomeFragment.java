/*
 * Shows an address and a city in two text views. setAddress only stores the strings; showAddress
 * writes them at once if the views are bound, and initView repeats it for a call that came
 * earlier.
 */
package com.pelvobex.people.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseFragment;
import com.pelvobex.people.ui.viewmodel.EmptyViewModel;

/**
 * My location as text: the address and city given by setAddress.
 */
public class HwHomeFragment extends BaseFragment<EmptyViewModel> {
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_city)
    TextView tvCity;

    private String address;
    private String city;
    /**
     * Set by showAddress; a call before the view exists takes effect in initView.
     */
    private boolean show;

    /**
     * Both parameters are ignored.
     */
    public static HwHomeFragment newInstance(String param1, String param2) {
        return new HwHomeFragment();
    }

    /**
     * Does not touch the views; showAddress must follow to display the new values.
     */
    public void setAddress(String address, String city) {
        this.address = address;
        this.city = city;
    }

    public void showAddress() {
        show = true;
        // tvAddress stands in for both views, which are bound together; before binding it is null
        // and only the flag is kept.
        if (tvAddress != null) {
            tvAddress.setText(address);
            tvCity.setText(city);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_hw_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (show) showAddress();
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
    }
}
