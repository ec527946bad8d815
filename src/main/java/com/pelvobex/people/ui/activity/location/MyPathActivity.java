/*
 * Shows the location track of the user named by APPConfig on a Baidu map for a chosen date range
 * and lists the matching addresses below it. initView sets both ends of the range to today and
 * prepares the map and the list, and initData then asks the view model for points. The observers
 * in initViewModel redraw the polyline and the start and end markers and refill the adapter. Date
 * pickers change the start and end fields, and the find button queries again only when the start
 * text is not later than the end text. The map view receives the activity's resume, pause, save
 * and destroy calls.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.pelvobex.people.APPConfig;
import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseActivity;
import com.pelvobex.people.data.entity.LatlngPoint;
import com.pelvobex.people.ui.adapter.PathAdapter;
import com.pelvobex.people.ui.customerview.mypicker.DateUtil;
import com.pelvobex.people.ui.viewmodel.MovingPathViewModel;
import com.pelvobex.people.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Route(path = "/app/my_path")
public class MyPathActivity extends BaseActivity<MovingPathViewModel> implements DatePickerDialog.OnDateSetListener {

  /**
   * bmapView and mMapView refer to the same id; the map setup and lifecycle calls below go through
   * mMapView.
   */
  @BindView(R.id.bmapView)
  MapView bmapView;
  @BindView(R.id.iv_back)
  AppCompatImageView ivBack;
  @BindView(R.id.tv_select_data)
  TextView tvSelectData;
  @BindView(R.id.iv_path_arrow)
  ImageView mPathArrow;
  @BindView(R.id.tv_path_time_start)
  TextView mStartTimeTv;
  @BindView(R.id.tv_path_time_end)
  TextView mEndTimeTv;
  @BindView(R.id.ll_show_path_root)
  LinearLayout mShowLayout;
  @BindView(R.id.ll_path_root)
  LinearLayout mHideLayout;
  @BindView(R.id.tv_path_title)
  TextView mPathTitle;
  @BindView(R.id.rv_path)
  RecyclerView mPathRecycle;

  private MapView mMapView = null;
  private BaiduMap mBaiduMap;

  private double latitude;
  private double longitude;
  private String address;
  /**
   * True while the date-range panel is shown; each click on ll_show_path_root flips it.
   */
  private boolean isShowTimeSelect = true;

  private Marker endMarker, startMarker;
  private PathAdapter pathAdapter;
  /**
   * Start (year, month, date) and end (endYear, endMonth, endDate) of the queried range, with
   * months stored 1-based to match the displayed text.
   */
  private int date, month, year, endYear, endMonth, endDate;

  private Dialog startDataDialog;
  private Dialog endDataDialog;
  private Dialog dateDialog;
  private CustomDialog customDialog;

  /**
   * Kept with the two markers so the next render can remove the previous track before drawing.
   */
  private Polyline mPolyline;

  @Override
  protected int layoutId() {
    return R.layout.activity_my_path;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {

    mMapView = findViewById(R.id.bmapView);// 初始化百度地图
    mBaiduMap = mMapView.getMap();// 初始化定位图层
    // 定位
    mBaiduMap.setMyLocationEnabled(true);
    mBaiduMap.setIndoorEnable(false);// 不显示室内地图
    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 设置地图为普通地图
    mapConfig();

    Calendar cal = Calendar.getInstance();
    year = cal.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so one is added to match the 1-based text; January gives 0 + 1
    // = 1.
    month = cal.get(Calendar.MONTH) + 1;
    date = cal.get(Calendar.DATE);

    endYear = year;
    endMonth = month;
    endDate = date;

    tvSelectData.setText("选择轨迹时间：" + String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date));

    // Both labels use the yyyy-MM-dd form that isDateOneBigger parses when the find button is
    // pressed.
    mStartTimeTv.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date));
    mEndTimeTv.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", endYear, endMonth, endDate));

    // Starts empty; the address observer replaces its contents through setNewData.
    pathAdapter = new PathAdapter(new ArrayList<>(), this);
    mPathRecycle.setLayoutManager(new LinearLayoutManager(this));
    mPathRecycle.setAdapter(pathAdapter);
  }

  @Override
  protected void initData() {
    // The first query covers today only, because initView set start and end to the same day.
    loadPath();
  }

  @Override
  protected void initViewModel() {

    // An empty result shows the no-location dialog and clears the earlier track and address list.
    viewModel.points.observe(this, latlngPoint -> {
      if (latlngPoint.size() == 0) {
        showNoLocationDailog();
        renderPoints(latlngPoint);
      } else {
        renderPoints(latlngPoint);
      }
    });

    // A non-empty list is counted in a toast, so five addresses give a message containing 5.
    viewModel.address.observe(this, latlngPoint -> {
      if (latlngPoint.size() == 0) {
        showNoLocationDailog();
        pathAdapter.setNewData(latlngPoint);
      } else {
        pathAdapter.setNewData(latlngPoint);
        if (latlngPoint.size() == 0) {
          showNoLocationDailog();
        } else {
          ToastUtils.showToast("为您找到" + latlngPoint.size() + "条数据");
        }
      }
    });
  }

  private void showNoLocationDailog() {
    // Dismisses any earlier dialog so that a new empty result does not stack a second one.
    if (customDialog != null) {
      customDialog.doDismiss();
    }
    customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
      TextView tv_ok = v.findViewById(R.id.tv_ok);
      TextView dialog_prompt = v.findViewById(R.id.dialog_prompt);

      dialog_prompt.setText("您在当日没有位置信息。");
      // The listener reads customDialog at click time, so it dismisses whichever dialog the field
      // holds at that moment.
      tv_ok.setOnClickListener(view -> customDialog.doDismiss());
    });
  }

  private void renderPoints(List<LatlngPoint> mPoints) {

    // Old overlays are removed before the empty check, so an empty result still clears the
    // previous track and markers.
    if (mPolyline != null) {
      mPolyline.remove();
    }
    if (startMarker != null) {
      startMarker.remove();
    }
    if (endMarker != null) {
      endMarker.remove();
    }

    if (mPoints == null || mPoints.isEmpty()) {
      return;
    }
    // Reverses the list in place, so the element last in the received order becomes points.get(0)
    // and gets the start icon.
    Collections.reverse(mPoints);

    List<LatLng> points = new ArrayList<>();
    double tempLat = 0d;
    double tempLng = 0d;
    for (LatlngPoint p : mPoints) {
      tempLat += p.lat;
      tempLng += p.lng;
      points.add(new LatLng(p.lat, p.lng));
    }
    // A polyline is drawn only from two points up; a single point still gets the centring and both
    // markers at the same position.
    if (points.size() >= 2) {
      PolylineOptions polyline = new PolylineOptions().width(10).color(0xff4260f9).points(points);
      mPolyline = (Polyline) mBaiduMap.addOverlay(polyline);
      mPolyline.setZIndex(3);
    }

    // The camera centres on the plain average of all coordinates; for latitudes 30.0, 30.2 and
    // 30.4 the centre latitude is 30.2. points is non-empty here, so the division is never by
    // zero.
    LatLng center = new LatLng(tempLat / points.size(), tempLng / points.size());
    MapStatus.Builder builder = new MapStatus.Builder();
    builder.target(center).zoom(16.0f);
    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

    // 构建Marker图标
    BitmapDescriptor startBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_start);
    BitmapDescriptor endBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_end);

    // 构建MarkerOption，用于在地图上添加Marker
    MarkerOptions option = new MarkerOptions().position(points.get(0)).icon(startBitmap).zIndex(1);
    startMarker = (Marker) mBaiduMap.addOverlay(option);
    option = new MarkerOptions().position(points.get(points.size() - 1)).icon(endBitmap).zIndex(2);
    endMarker = (Marker) mBaiduMap.addOverlay(option);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The map view needs the activity's lifecycle calls; here it is destroyed after the base class
    // finishes its own teardown.
    mMapView.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The map writes its state into the bundle before the base class saves.
    mMapView.onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onResume() {
    super.onResume();
    mMapView.onResume();
  }

  public void loadPath() {
    // Sends the current start and end fields; loadStartEndPath makes the same call.
    viewModel.getPointsByDate(APPConfig.getUserName(), year, month, date, endYear, endMonth, endDate);

  }

  @Override
  public void onPause() {
    super.onPause();
    mMapView.onPause();
  }

  private void mapConfig() {
    // 隐藏缩放控件
    View child = mMapView.getChildAt(1);
    if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
      child.setVisibility(View.INVISIBLE);
    }
    mMapView.showZoomControls(false);
  }

  /**
   * Rounds dp times the screen density; at density 2.75, 10 dp gives 27.5, rounded to 28 px.
   */
  public int dpToPx(int dp) {
    float density = getResources().getDisplayMetrics().density;
    return Math.round(dp * density);
  }

  private void showStartDateDialog() {
    com.pelvobex.people.ui.customerview.mypicker.DatePickerDialog.Builder builder =
        new com.pelvobex.people.ui.customerview.mypicker.DatePickerDialog.Builder(MyPathActivity.this);
    builder.setOnDateSelectedListener(new com.pelvobex.people.ui.customerview.mypicker.DatePickerDialog.OnDateSelectedListener() {
      @Override
      public void onDateSelected(int[] date) {
        // The picker's array is read as year, month and day and stored into the start fields
        // without conversion.
        year = date[0];
        month = date[1];
        MyPathActivity.this.date = date[2];
        mStartTimeTv.setText(
            String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, MyPathActivity.this.date));
      }

      @Override
      public void onCancel() {
      }
    }).setSelectYear(year).setSelectMonth(month - 1).setSelectDay(date - 1);
    // The start picker's upper bound is the current end date.
    builder.setMaxYear(endYear);
    builder.setMaxMonth(endMonth);
    builder.setMaxDay(endDate);
    startDataDialog = builder.create();
    startDataDialog.show();
  }

  private void showEndDateDialog() {
    com.pelvobex.people.ui.customerview.mypicker.DatePickerDialog.Builder builder =
        new com.pelvobex.people.ui.customerview.mypicker.DatePickerDialog.Builder(MyPathActivity.this);
    builder.setOnDateSelectedListener(new com.pelvobex.people.ui.customerview.mypicker.DatePickerDialog.OnDateSelectedListener() {
      @Override
      public void onDateSelected(int[] date) {
        endYear = date[0];
        endMonth = date[1];
        endDate = date[2];
        mEndTimeTv.setText(
            String.format(Locale.ENGLISH, "%04d-%02d-%02d", endYear, endMonth, endDate));
      }

      @Override
      public void onCancel() {
      }
    }).setSelectYear(endYear).setSelectMonth(endMonth - 1).setSelectDay(endDate - 1);
    // The end picker's range runs from the chosen start date up to today's date as read through
    // DateUtil.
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
    Calendar calendar = Calendar.getInstance();
    // The platform dialog takes a zero-based month, which Calendar.MONTH already is; the chosen
    // date arrives in onDateSet.
    new DatePickerDialog(this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DATE)).show();
  }

  @OnClick({
      R.id.iv_back, R.id.ll_path_time_end, R.id.ll_path_time_start, R.id.tv_path_find,
      R.id.ll_select_data, R.id.ll_show_path_root, R.id.ll_path_root
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_select_data:
        break;
      case R.id.ll_show_path_root:
        // The flag starts true, so the first click hides the range panel, shows the title and
        // switches the arrow to the down icon.
        isShowTimeSelect = !isShowTimeSelect;
        if (isShowTimeSelect) {
          mHideLayout.setVisibility(View.VISIBLE);
          mPathArrow.setBackgroundResource(R.mipmap.icon_top);
          mPathTitle.setVisibility(View.GONE);
        } else {
          mPathTitle.setVisibility(View.VISIBLE);
          mHideLayout.setVisibility(View.GONE);
          mPathArrow.setBackgroundResource(R.mipmap.icon_down);
        }
        break;
      case R.id.ll_path_root:
        break;
      case R.id.iv_back:
        finish();
        break;
      case R.id.ll_path_time_start:

        showStartDateDialog();
        break;
      case R.id.ll_path_time_end:
        showEndDateDialog();
        break;
      case R.id.tv_path_find:

        // Compares the label texts, not the fields; equal dates pass, so a single-day range is
        // allowed.
        if (isDateOneBigger(mStartTimeTv.getText().toString(), mEndTimeTv.getText().toString())) {
          showNoTimeErrorDailog("您选择的起始时间晚于结束时间，请重新选择");
        } else {
          loadStartEndPath();
        }

        break;
    }
  }

  private void showNoTimeErrorDailog(String content) {
    customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
      TextView tv_ok = v.findViewById(R.id.tv_ok);
      TextView dialog_prompt = v.findViewById(R.id.dialog_prompt);

      dialog_prompt.setText(content);
      tv_ok.setOnClickListener(view -> customDialog.doDismiss());
    });
  }

  public void loadStartEndPath() {
    viewModel.getPointsByDate(APPConfig.getUserName(), year, month, date, endYear, endMonth, endDate);
  }

  @Override
  public void onDateSet(DatePicker view, int year1, int month1, int dayOfMonth) {
    year = year1;
    // The platform picker reports a zero-based month, so picking March gives month1 = 2 and month
    // = 3.
    month = month1 + 1;
    date = dayOfMonth;
    this.tvSelectData.setText(
        "选择定位时间：" + String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date));
    // Only the start fields change here, so the query keeps the existing end date.
    loadPath();
  }

  /**
   * 根据时间比较是否同一天
   *
   * @param date1 比较时间1
   * @param date2 比较时间2
   * @return 是否同一天
   */
  public static boolean isOneDay(String date1, String date2) {
    // Each string is parsed with yyyyMMdd and formatted back with the same pattern, and the two
    // results are compared as text.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    Date data1 = null;
    Date data2 = null;
    try {
      data1 = sdf.parse(date1);
      data2 = sdf.parse(date2);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
    String date11 = sdf1.format(data1);
    String date22 = sdf1.format(data2);

    return date11.equals(date22);

  }

  /**
   * 根据时间比较时间1日期是否大于时间2，返回true，反之false
   */
  public static boolean isDateOneBigger(String str1, String str2) {
    boolean isBigger = false;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Date dt1 = null;
    Date dt2 = null;
    try {
      dt1 = sdf.parse(str1);
      dt2 = sdf.parse(str2);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // Returns true only when the first date is strictly later; equal or earlier dates leave
    // isBigger false.
    if (dt1.getTime() > dt2.getTime()) {
      isBigger = true;
    } else
    if (dt1.getTime() < dt2.getTime()) {
      isBigger = false;
    }
    return isBigger;
  }

}
