/*
 * Loads a user's location track for one day, a date range or an exact time span and publishes it
 * as LatlngPoint lists in points, with the raw server records in address. The single-day method
 * looks in the local AppDatabase by user name and date and only asks the server when nothing is
 * stored. Server results for a day other than today are written back, so the next lookup for that
 * day hits the database. The range method always queries the server and caches by the same rule,
 * keyed on its end day, and the time-span method queries without caching.
 */
package com.pelvobex.people.ui.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pelvobex.people.AppExecutors;
import com.pelvobex.people.base.BaseViewModel;
import com.pelvobex.people.data.AppDatabase;
import com.pelvobex.people.data.entity.LatlngPoint;
import com.pelvobex.people.jpush.Logger;
import com.pelvobex.people.net.HttpApiService;
import com.pelvobex.people.net.HttpUtils;
import com.pelvobex.people.net.data.ApiResponse;
import com.pelvobex.people.net.data.DataResponse;
import com.pelvobex.people.net.res.FriendLastLocationRes;
import com.pelvobex.people.net.res.LocationRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MovingPathViewModel extends BaseViewModel {

    /**
     * Parsed track points. Every loading path posts here, with an empty list when the server fails
     * or returns no list.
     */
    public final MutableLiveData<List<LatlngPoint>> points = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> deleteFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<FriendLastLocationRes>> findFriendLocationLiveData = new MutableLiveData<>();
    // 位置记录列表
    public final MutableLiveData<List<LocationRecord.ListBean>> address = new MutableLiveData<>();
    // 轨迹数据库
    private AppDatabase appDatabase;

    public MovingPathViewModel(@NonNull Application application) {
        super(application);
        // The database handle is fetched once here and reused by the track loaders on the
        // background thread.
        appDatabase = AppDatabase.getDatabase(application);
    }

    /**
     * 按日期获取好友的轨迹点，优先从数据库加载
     *
     */
    public void getPointsByDate(String userName, int year, int month, int day) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale. %04d and %02d
        // zero-pad, so year 5, month 3, day 7 gives "0005-03-07 00:00:00", and the end bound is
        // 23:59:59 of the same day.
        String startTime = String.format(Locale.ENGLISH, "%04d-%02d-%02d 00:00:00", year, month, day);
        String endTime = String.format(Locale.ENGLISH, "%04d-%02d-%02d 23:59:59", year, month, day);
        Logger.d("MovingPathViewModel", "username = " + userName + ", startDate = " + startTime + ", endDate = " + endTime);
        AppExecutors.runNetworkIO(() -> {
            // The cache key is the bare yyyy-MM-dd date, matching the date stored on each
            // LatlngPoint below.
            String date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
            List<LatlngPoint> list = appDatabase.latlngPointDao().findList(userName, date);
            // A null or empty list counts as a miss, so a day with no stored points is fetched
            // from the server again every time.
            if (list == null || list.isEmpty()) {
                DataResponse<LocationRecord> data = HttpUtils.getService(HttpApiService.class).queryFriendLocationRecord(userName, startTime, endTime);
                if (data.isSuccess()) {
                    if (data.getData() != null && data.getData().getList() != null) {
                        List<LocationRecord.ListBean> listBeans = data.getData().getList();
                        List<LatlngPoint> results = new ArrayList<>();
                        for (LocationRecord.ListBean item : listBeans) {
                            try {
                                LatlngPoint latlngPoint = new LatlngPoint();
                                // createTime is parsed in the device default time zone and
                                // reformatted to just the day part.
                                Date parsedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getCreateTime());
                                latlngPoint.date = new SimpleDateFormat("yyyy-MM-dd").format(parsedDate);
                                latlngPoint.lat = Double.parseDouble(item.getLat());
                                latlngPoint.lng = Double.parseDouble(item.getLon());
                                latlngPoint.username = userName;
                                results.add(latlngPoint);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        points.postValue(results);
                        // address gets the unfiltered server records, including any that failed to
                        // parse.
                        address.postValue(listBeans);

                        // 存储到数据库中，用于下次直接加载
                        Calendar instance = Calendar.getInstance();
                        int currentYear = instance.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, hence the +1 to compare with the 1-based
                        // month argument.
                        int currentMonth = instance.get(Calendar.MONTH) + 1;
                        int currentDay = instance.get(Calendar.DATE);
                        // Skipping today keeps a partial day out of the cache, because a database
                        // hit skips the server entirely.
                        if (!(currentYear == year && currentMonth == month && currentDay == day)) {
                            appDatabase.latlngPointDao().insert(results);
                        }
                    } else {
                        // On this path and on failure only points is reset; address keeps whatever
                        // it held before.
                        points.postValue(new ArrayList<>());
                    }
                } else {
                    points.postValue(new ArrayList<>());
                }
            } else {
                Logger.d("MovingPathViewModel", "从数据库加载轨迹：" + date);
                // The database path posts points only, so address may still show an earlier
                // query's records.
                points.postValue(list);
            }
        });
    }

    /**
     * 按日期范围获取好友的轨迹点
     *
     */
    public void getPointsByDate(String userName, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        // Same bounds as the single-day version, but spanning from the start day's midnight to the
        // end day's 23:59:59.
        String startTime = String.format(Locale.ENGLISH, "%04d-%02d-%02d 00:00:00", startYear, startMonth, startDay);
        String endTime = String.format(Locale.ENGLISH, "%04d-%02d-%02d 23:59:59", endYear, endMonth, endDay);
        Logger.d("MovingPathViewModel", "username = " + userName + ", startDate = " + startTime + ", endDate = " + endTime);
        AppExecutors.runNetworkIO(() -> {
            // No database lookup here: a range always goes to the server.
            DataResponse<LocationRecord> data = HttpUtils.getService(HttpApiService.class).queryFriendLocationRecord(userName, startTime, endTime);
            if (data.isSuccess()) {
                if (data.getData() != null && data.getData().getList() != null) {
                    List<LocationRecord.ListBean> listBeans = data.getData().getList();
                    List<LatlngPoint> results = new ArrayList<>();
                    for (LocationRecord.ListBean item : listBeans) {
                        try {
                            LatlngPoint latlngPoint = new LatlngPoint();
                            Date parsedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getCreateTime());
                            latlngPoint.date = new SimpleDateFormat("yyyy-MM-dd").format(parsedDate);
                            latlngPoint.lat = Double.parseDouble(item.getLat());
                            latlngPoint.lng = Double.parseDouble(item.getLon());
                            latlngPoint.username = userName;
                            results.add(latlngPoint);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    points.postValue(results);
                    address.postValue(listBeans);

                    // 存储到数据库中，用于下次直接加载
                    Calendar instance = Calendar.getInstance();
                    int currentYear = instance.get(Calendar.YEAR);
                    int currentMonth = instance.get(Calendar.MONTH) + 1;
                    int currentDay = instance.get(Calendar.DATE);
                    // Caching is skipped only when the range ends today. The stored points keep
                    // their own per-point dates, so later single-day lookups can find any of those
                    // days.
                    if (!(currentYear == endYear && currentMonth == endMonth && currentDay == endDay)) {
                        appDatabase.latlngPointDao().insert(results);
                    }
                } else {
                    // Unlike the single-day method, both LiveData fields are cleared here and on
                    // failure.
                    points.postValue(new ArrayList<>());
                    address.postValue(new ArrayList<>());
                }
            } else {
                points.postValue(new ArrayList<>());
                address.postValue(new ArrayList<>());
            }
        });
    }


    /**
     * 按时间范围获取自己的轨迹点
     *
     */
    public void getMyPointsByDate(String userName, Date startTime, Date endTime) {
        // Both bounds are formatted to the second before the task starts.
        String start = getTime(startTime);
        String end = getTime(endTime);
        AppExecutors.runNetworkIO(() -> {
            // Uses the same record query as the friend methods, but the result is neither cached
            // nor posted to address.
            DataResponse<LocationRecord> data = HttpUtils.getService(HttpApiService.class).queryFriendLocationRecord(userName, start, end);
            if (data.isSuccess()) {
                if (data.getData() != null && data.getData().getList() != null) {
                    List<LocationRecord.ListBean> listBeans = data.getData().getList();
                    List<LatlngPoint> results = new ArrayList<>();
                    for (LocationRecord.ListBean item : listBeans) {
                        try {
                            LatlngPoint latlngPoint = new LatlngPoint();
                            Date parsedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getCreateTime());
                            latlngPoint.date = new SimpleDateFormat("yyyy-MM-dd").format(parsedDate);
                            latlngPoint.lat = Double.parseDouble(item.getLat());
                            latlngPoint.lng = Double.parseDouble(item.getLon());
                            latlngPoint.username = userName;
                            results.add(latlngPoint);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    points.postValue(results);
                } else {
                    points.postValue(new ArrayList<>());
                }
            } else {
                points.postValue(new ArrayList<>());
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private String getTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }


    /**
     * 查询好友的最后位置
     *
     */
    public void findRecentLocationRecord(String userName) {
        AppExecutors.runNetworkIO(() -> {
            // No cache is involved; the server reply is posted unchanged.
            DataResponse<FriendLastLocationRes> data = HttpUtils.getService(HttpApiService.class).findRecentLocationRecord(userName);
            findFriendLocationLiveData.postValue(data);
        });
    }

    /**
     * 删除好友
     *
     * @param friendId        好友的id
     * @param friendRequestId 好友请求的id
     */
    public void deleteFriend(long friendId, long friendRequestId) {
        AppExecutors.runNetworkIO(() -> {
            // Both ids are forwarded unchanged.
            ApiResponse data = HttpUtils.getService(HttpApiService.class).deleteFriend(friendId, friendRequestId);
            deleteFriendLiveData.postValue(data);
        });
    }

}
