/*
 * Shows a friend's recorded locations for a chosen day on a Baidu map, and lists the same data in
 * a RecyclerView below it. The friend comes from the routed listBean extra. initView sets up the
 * map and sets both the start and end dates to today, then initData asks
 * MovingPathViewModel.getPointsByDate for the friend's username and both dates. Two LiveData feeds
 * answer: points drives the polyline and the start and end markers through renderPoints, and
 * address fills the adapter. An empty list in either feed opens a "no location" dialog. The custom
 * start and end pickers only change the dates, and the find button searches only when both show
 * the same day.
 */
package com.pelvobex.people.ui.activity.location;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.kongzue.dialog.v2.CustomDialog;
import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseActivity;
import com.pelvobex.people.data.entity.LatlngPoint;
import com.pelvobex.people.net.res.QueryFriendRes;
import com.pelvobex.people.ui.adapter.PathAdapter;
import com.pelvobex.people.ui.customerview.mypicker.DateUtil;
import com.pelvobex.people.ui.viewmodel.MovingPathViewModel;
import com.pelvobex.people.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Route(path = "/app/friend_path")
public class FriendPathActivity extends BaseActivity<MovingPathViewModel> implements DatePickerDialog.OnDateSetListener {


    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_path_title)
    TextView mPathTitle;
    @BindView(R.id.iv_path_arrow)
    ImageView mPathArrow;
    @BindView(R.id.ll_show_path_root)
    LinearLayout mShowLayout;//第一行
    @BindView(R.id.ll_path_root)
    LinearLayout mHideLayout;//第二行
    /**
     * True while the second row with the time pickers is expanded; each click on the first row
     * flips it.
     */
    private boolean isShowTimeSelect = true;//是否显示时间选择
    @BindView(R.id.bmapView)
    MapView bmapView;

    @BindView(R.id.tv_path_time_start)
    TextView mStartTimeTv;
    @BindView(R.id.tv_path_time_end)
    TextView mEndTimeTv;
    /**
     * These six fields are what loadPath and loadStartEndPath send to the view model; initView
     * sets both triples to today.
     */
    private int year;//年
    private int month;//月 从1 开始
    private int date;//天
    private int endYear;//年
    private int endMonth;//月 从1 开始
    private int endDate;//天
    private Dialog startDataDialog;
    /**
     * Hold the picker dialogs that were last built; each show call builds a new one.
     */
    private Dialog endDataDialog, dateDialog;
    private BaiduMap mBaiduMap;
    private MapView mMapView = null;
    @BindView(R.id.rv_path)
    RecyclerView mPathRecycle;

    private double longitude, latitude;
    private String address;
    private PathAdapter pathAdapter;
    /**
     * Given by the route; loadPath reads its friend username in initData, so it must be set before
     * that.
     */
    @Autowired(name = "listBean")
    QueryFriendRes.PageInfoBean.ListBean listBean;

    private CustomDialog customDialog;

    @BindView(R.id.tv_select_data)
    TextView tvSelectData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // Refers to the same view as the bound bmapView; the lifecycle forwarding and mapConfig
        // use this reference.
        mMapView = findViewById(R.id.bmapView);

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setIndoorEnable(false);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapConfig();
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so the +1 stores March (2) as 3, the 1-based form the rest of
        // this class uses.
        year = c.get(Calendar.YEAR);//获取系统的日期
        //年
        month = c.get(Calendar.MONTH) + 1;//获取系统的月份
        //月
        date = c.get(Calendar.DATE);//获取系统的日期
        //日
        endYear = year;
        endMonth = month;
        endDate = date;
        // Locale.ENGLISH keeps ASCII digits on any device locale; year 987, month 3, day 5 prints
        // as 0987-03-05.
        tvSelectData.setText("选择轨迹时间："+String.format(Locale.ENGLISH,"%04d-%02d-%02d",year,month,date));
        mStartTimeTv.setText(String.format(Locale.ENGLISH,"%04d-%02d-%02d",year,month,date));
        mEndTimeTv.setText(String.format(Locale.ENGLISH,"%04d-%02d-%02d",endYear,endMonth,endDate));

        // Starts empty; setNewData replaces the whole list each time address emits.
        pathAdapter = new PathAdapter(new ArrayList<>(), this);
        mPathRecycle.setLayoutManager(new LinearLayoutManager(this));
        mPathRecycle.setAdapter(pathAdapter);



    }

    @Override
    protected void initData() {
        loadPath();
    }

    @Override
    protected void initViewModel() {
        // On an empty result the dialog is shown and renderPoints only clears the earlier query's
        // overlays.
        viewModel.points.observe(this, points -> {
            if (points.size()==0) {
                showNoLocationDailog();
                renderPoints(points);
                return;
            }
            renderPoints(points);
        });
        // A non-empty result replaces the list and toasts the count, e.g. 12 entries gives
        // "为您找到12条数据".
        viewModel.address.observe(this, points -> {
            if (points.size()==0) {
                showNoLocationDailog();
                pathAdapter.setNewData(points);
                return;
            }
            pathAdapter.setNewData(points);
            if (points.size() == 0) {
                showNoLocationDailog();
            } else {
                ToastUtils.showToast("为您找到" + points.size() + "条数据");
            }

        });
    }

    /**
     * 好友没有位置信息，提示
     */
    private void showNoLocationDailog() {
        // The dialog is stored in customDialog so that the OK handler can dismiss it; each new
        // prompt overwrites that reference.
        customDialog= CustomDialog.show(FriendPathActivity.this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView ok= v.findViewById(R.id.tv_ok);
            TextView tis=v.findViewById(R.id.dialog_prompt);
            tis.setText("好友在当日没有位置信息。");
            ok.setOnClickListener(v1 -> {
                customDialog.doDismiss();
            });
        });
    }

    /**
     * Overlays from the latest render, kept so the next render can remove them before drawing.
     */
    private Polyline mPolyline;
    private Marker startMarker;
    private Marker endMarker;

    /**
     * Clears the earlier overlays, then draws the track, centres the map on the points' mean, and
     * places start and end markers. Null or empty input only clears.
     */
    private void renderPoints(List<LatlngPoint> list) {
        if (mPolyline != null) {
            mPolyline.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }

        if (list == null || list.isEmpty()) {
            return;
        }

        // Reversed in place, so the caller's list changes too; afterwards index 0 gets the start
        // marker and the last index the end marker.
        Collections.reverse(list);//反转，实现按日期正序排序
        List<LatLng> pts = new ArrayList<>();
        double latSum = 0;
        double lngSum = 0;
        for (LatlngPoint c : list) {
            latSum += c.lat;
            lngSum += c.lng;
            pts.add(new LatLng(c.lat, c.lng));
        }

        // 至少两个点才能画轨迹线
        if (pts.size() >= 2) {
            PolylineOptions polylineOptions = new PolylineOptions().width(10)
                    .color(0xff4260f9).points(pts);
            // zIndex 3 keeps the line above both markers (1 and 2).
            mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
            mPolyline.setZIndex(3);
        }

        // A plain mean of the coordinates: (30.0, 120.0) and (30.2, 120.4) give (30.1, 120.2). pts
        // is non-empty here, so the division is by at least 1.
        LatLng pt = new LatLng(latSum / pts.size(), lngSum / pts.size());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(pt).zoom(16.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        BitmapDescriptor startBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_start);
        BitmapDescriptor endBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_end);
        MarkerOptions mo = new MarkerOptions();
        // With a single point no line is drawn, and the start and end markers sit on the same
        // spot.
        mo.position(pts.get(0));
        mo.icon(startBitmap);
        mo.zIndex(1);
        startMarker = (Marker) mBaiduMap.addOverlay(mo);

        MarkerOptions endMo = new MarkerOptions().position(pts.get(pts.size() - 1)).icon(endBitmap).zIndex(2);
        endMarker = (Marker) mBaiduMap.addOverlay(endMo);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView lifecycle calls are forwarded from the activity, as the Baidu MapView
        // requires.
        mMapView.onDestroy();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Map state goes into outState before the superclass saves the rest.
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    public void loadPath() {
        // Sends the friend's username with start and end year, month and day, months 1-based.
        viewModel.getPointsByDate(listBean.getFriendUsername(), year, month, date,endYear, endMonth,endDate);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    private void mapConfig(){
        // Hides the map's child at index 1 only when it is an ImageView or a ZoomControls; the
        // zoom buttons are hidden separately below.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showZoomControls(false);
    }

    /**
     * Rounds dp times the screen density, e.g. 10 dp at density 2.75 is 27.5, which rounds to 28
     * px.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * 选择起始日期
     */
    private void showStartDateDialog() {
        com.pelvobex.people.ui.customerview.mypicker.DatePickerDialog.Builder builder = new com.pelvobex.people.ui.customerview.mypicker.DatePickerDialog.Builder(FriendPathActivity.this);
        // A selection writes year, month and day unchanged from date[0..2] and refreshes the start
        // label; it does not reload.
        builder.setOnDateSelectedListener(new com.pelvobex.people.ui.customerview.mypicker.DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                year = date[0];
                month = date[1];
                FriendPathActivity.this.date = date[2];
                mStartTimeTv.setText(String.format(Locale.ENGLISH,"%04d-%02d-%02d",year,month,FriendPathActivity.this.date));
            }

            @Override
            public void onCancel() {
            }
        }).setSelectYear(year).setSelectMonth(month - 1).setSelectDay(date - 1);
        // The current end date is the latest start that can be picked.
        builder.setMaxYear(endYear);
        builder.setMaxMonth(endMonth);
        builder.setMaxDay(endDate);
        startDataDialog = builder.create();
        startDataDialog.show();
    }

    /**
     * 终止日期
     */
    private void showEndDateDialog() {
        com.pelvobex.people.ui.customerview.mypicker.DatePickerDialog.Builder builder = new com.pelvobex.people.ui.customerview.mypicker.DatePickerDialog.Builder(FriendPathActivity.this);
        builder.setOnDateSelectedListener(new com.pelvobex.people.ui.customerview.mypicker.DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                endYear = date[0];
                endMonth = date[1];
                endDate = date[2];
                mEndTimeTv.setText(String.format(Locale.ENGLISH,"%04d-%02d-%02d",endYear,endMonth,endDate));
            }

            @Override
            public void onCancel() {
            }
        }).setSelectYear(endYear).setSelectMonth(endMonth - 1).setSelectDay(endDate - 1);
        // The end date is held between the current start date (the minimum) and today from
        // DateUtil (the maximum).
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        builder.setMinYear(year);
        builder.setMinMonth(month);
        builder.setMinDay(date);
        startDataDialog = builder.create();
        startDataDialog.show();
    }

    private void showDataDialog() {
        // Opens the platform picker on today; it takes Calendar's 0-based month directly and
        // reports back through onDateSet.
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, this,
                c.get(Calendar.YEAR), // 传入年份
                c.get(Calendar.MONTH), // 传入月份
                c.get(Calendar.DAY_OF_MONTH) // 传入天数
        ).show();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_my_path;
    }

    @OnClick({R.id.iv_back, R.id.ll_select_data, R.id.ll_path_time_start, R.id.ll_path_time_end, R.id.tv_path_find, R.id.ll_show_path_root, R.id.ll_path_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_show_path_root:
                // Expanding the row shows the pickers and hides the title, and collapsing does the
                // reverse; the arrow icon follows.
                isShowTimeSelect = !isShowTimeSelect;
                if (isShowTimeSelect) {
                    mHideLayout.setVisibility(View.VISIBLE);
                    mPathArrow.setBackgroundResource(R.mipmap.icon_top);
                    mPathTitle.setVisibility(View.GONE);
                } else {
                    mHideLayout.setVisibility(View.GONE);
                    mPathTitle.setVisibility(View.VISIBLE);
                    mPathArrow.setBackgroundResource(R.mipmap.icon_down);
                }
                break;
            case R.id.ll_path_time_start:
                showStartDateDialog();
                break;
            case R.id.ll_path_time_end:
                showEndDateDialog();
                break;
            case R.id.tv_path_find:
                //判断是否是同一天
                if(!mStartTimeTv.getText().toString().equals(mEndTimeTv.getText().toString())){
                    showNoTimeErrorDailog("请选择起始时间和结束时间为同一天");
                    return;
                }
                loadStartEndPath();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 时间选择错误，提示
     */
    private void showNoTimeErrorDailog(String string) {
        customDialog= CustomDialog.show(FriendPathActivity.this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView ok= v.findViewById(R.id.tv_ok);
            TextView tis=v.findViewById(R.id.dialog_prompt);
            tis.setText(string);
            ok.setOnClickListener(v1 -> {
                customDialog.doDismiss();
            });
        });
    }

    public void loadStartEndPath() {
        // Sends the same arguments as loadPath, so a search covers whatever the pickers last
        // stored.
        viewModel.getPointsByDate(listBean.getFriendUsername(), year, month, date,endYear, endMonth,endDate);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int date) {
        this.year =year;
        this.month =month+1;
        this.date = date;
        tvSelectData.setText("选择定位时间："+String.format(Locale.ENGLISH,"%04d-%02d-%02d",this.year,this.month,this.date));
        loadPath();
    }
}
