/*
 * Shows one marker on a Baidu map at a stored point. setLoction only records the coordinates;
 * currentLocation turns display on and draws at once if the map view is bound, and otherwise
 * initView draws later. The fragment forwards its resume, pause and view-destroy steps to the map
 * view.
 */
package com.pelvobex.people.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseFragment;
import com.pelvobex.people.ui.viewmodel.EmptyViewModel;

/**
 * My location on the map: a marker on the point given by setLoction; iv_location recentres on it.
 */
public class HomeFragment extends BaseFragment<EmptyViewModel> {
    @BindView(R.id.iv_location)
    AppCompatImageView ivLocation;
    @BindView(R.id.bmapView)
    MapView bmapView;

    private double latitude;
    private double longitude;
    /**
     * Set by currentLocation; a call before the view exists takes effect in initView.
     */
    private boolean showLocation;

    /**
     * Both parameters are ignored; a plain instance is returned.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        return new HomeFragment();
    }

    public void setLoction(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void currentLocation() {
        showLocation = true;
        // bmapView is null until the layout is bound, so in that case drawing waits for initView.
        if (bmapView != null) locate();
    }

    private void locate() {
        LatLng point = new LatLng(latitude, longitude);
        BaiduMap map = bmapView.getMap();
        // Clearing first removes the previous marker, so repeated calls leave one marker on the
        // map.
        map.clear();
        map.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.core_ic_marker)));
        // Moves the camera onto the point at zoom 16 in a single update.
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 16f));
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        bmapView.showZoomControls(false);
        if (showLocation) locate();
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.iv_location)
    public void onViewClicked(View view) {
        // Redraws at the last stored coordinates without checking showLocation.
        locate();
    }

    @Override
    public void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed together with the fragment's view, before super.onDestroyView().
        bmapView.onDestroy();
        super.onDestroyView();
    }
}
