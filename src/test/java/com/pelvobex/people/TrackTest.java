/*
 * Checks the track screens for a friend and for the user. Each test records two points on the
 * backend for today, opens the screen and expects today's two points on the map and in the list.
 * It then drives the date pickers and checks the date rules: start and end on one day for a
 * friend, and start not after end for the user. It also checks that a later query for today alone
 * goes back to the server.
 */
package com.pelvobex.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.pelvobex.people.net.res.QueryFriendRes;
import com.pelvobex.people.ui.activity.location.FriendPathActivity;
import com.pelvobex.people.ui.activity.location.MyPathActivity;
import com.pelvobex.people.ui.viewmodel.MovingPathViewModel;
import com.pelvobex.people.utils.JumpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TrackTest extends AppTest {
    /**
     * Taken once when the class loads, so every test in a run uses the same today and yesterday.
     */
    private static final Calendar today = Calendar.getInstance(), yesterday = Calendar.getInstance();

    static {
        yesterday.add(Calendar.DATE, -1);
    }

    /**
     * Calendar months start at 0, hence the +1; each part is zero-padded, four digits for the year
     * and two for month and day.
     */
    private static String day(Calendar c) {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** ButterKnife takes one click per main-loop turn. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling lets the click guard reset, so the next click in the test is taken.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String prompt() {
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt);
        // Returns "" when the latest dialog has no dialog_prompt view, such as the date dialog.
        return prompt == null ? "" : prompt.getText().toString();
    }

    /** Scrolls the pickers of the date dialog to the day, as the user does, and confirms. */
    private static void pick(Activity screen, int row, Calendar c) {
        click(screen, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.np_year, R.id.np_month, R.id.np_day};
        int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)};
        for (int i = 0; i < 3; i++) {
            NumberPicker picker = dialog.findViewById(ids[i]);
            int old = picker.getValue();
            picker.setValue(values[i]);
            // NumberPicker.setValue doesn't notify the change listener, so the listener is called
            // by hand to match a user's scroll.
            if (shadowOf(picker).getOnValueChangeListener() != null) {
                shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, values[i]);
            }
        }
        dialog.findViewById(R.id.tv_date_ok).performClick();
    }

    /** Records at (30.5, 114.3) "甲路1号", then (30.6, 114.4) "乙路2号": the line runs oldest to newest, the list newest first. */
    private static void assertTrack(Activity screen) {
        // The toast reports 2 rows, one per point recorded by record.
        waitForToast("为您找到2条数据");
        BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        List<LatLng> markers = new ArrayList<>();
        List<LatLng> line = null;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add(((Marker) overlay).getPosition());
            } else {
                // Any overlay that isn't a Marker is taken as the Polyline. If none is found, line
                // stays null and positions throws.
                line = ((Polyline) overlay).getPoints();
            }
        }
        // Each point prints as "lat,lng" and List.toString joins them, so the line and the markers
        // must both run from the first record (30.5, 114.3) to the second (30.6, 114.4).
        assertEquals("[30.5,114.3, 30.6,114.4]", String.valueOf(positions(line)));
        assertEquals("[30.5,114.3, 30.6,114.4]", String.valueOf(positions(markers)));
        RecyclerView rows = screen.findViewById(R.id.rv_path);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The list runs newest first, so row 0 is the second record.
        assertEquals("乙路2号", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_path_address)).getText().toString());
    }

    private static List<String> positions(List<LatLng> points) {
        List<String> list = new ArrayList<>();
        for (LatLng p : points) {
            list.add(p.latitude + "," + p.longitude);
        }
        return list;
    }

    private static void record(String phone) {
        // Recorded in this order, so "甲路1号" is the older point and "乙路2号" the newer.
        backend.store().addLocation(phone, "甲路1号", "30.5", "114.3");
        backend.store().addLocation(phone, "乙路2号", "30.6", "114.4");
    }

    @Test
    public void friendTrackShowsTodayAndKeepsStartAndEndOnOneDay() {
        String phone = newPhone(), friend = newPhone();
        loggedIn(phone);
        App.getIntance().initThreeSDK();
        backend.store().register(friend, "pw123456", null);
        // The friend accepts the request that phone sent, so the friend is the only entry in
        // phone's friend list.
        backend.store().dealFriendRequest(friend, backend.store().sendFriendRequest(phone, friend), true);
        record(friend);
        Gson gson = new Gson();
        // A round trip through Gson turns the store's friend page into QueryFriendRes, the type
        // that goFamilyLocation carries.
        JumpUtils.goFamilyLocation(gson.fromJson(gson.toJson(backend.store().friends(phone, 1, 10)), QueryFriendRes.class)
                .getPageInfo().getList().get(0));
        FriendPathActivity screen = next(FriendPathActivity.class);
        assertTrack(screen);

        // Start yesterday with end still today breaks the same-day rule, so the screen only shows
        // a prompt.
        pick(screen, R.id.ll_path_time_start, yesterday);
        assertEquals(day(yesterday), text(screen, R.id.tv_path_time_start));
        click(screen, R.id.tv_path_find);
        assertEquals("请选择起始时间和结束时间为同一天", prompt());
        // With both days set to yesterday, the query runs and finds nothing. The prompt reports no
        // location, and the map and list end up empty.
        pick(screen, R.id.ll_path_time_end, yesterday);
        assertEquals(day(yesterday), text(screen, R.id.tv_path_time_end));
        click(screen, R.id.tv_path_find);
        waitFor(() -> "好友在当日没有位置信息。".equals(prompt()));
        assertEquals(0, ((MapView) screen.findViewById(R.id.bmapView)).getMap().getOverlays().size());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_path)).getAdapter().getItemCount());
    }

    @Test
    public void myTrackRejectsStartAfterEndAndKeepsTodayOutOfTheCache() throws InterruptedException {
        String phone = newPhone();
        loggedIn(phone);
        App.getIntance().initThreeSDK();
        record(phone);
        JumpUtils.goMyPath();
        MyPathActivity screen = next(MyPathActivity.class);
        assertTrack(screen);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        ((TextView) screen.findViewById(R.id.tv_path_time_start)).setText(day(tomorrow));
        click(screen, R.id.tv_path_find);
        assertEquals("您选择的起始时间晚于结束时间，请重新选择", prompt());

        // The range from yesterday to today holds only today's two points, so the same track is
        // expected again.
        pick(screen, R.id.ll_path_time_start, yesterday);
        assertEquals(day(yesterday), text(screen, R.id.tv_path_time_start));
        // Clearing toasts keeps the earlier identical "2 rows" toast from satisfying the wait
        // below.
        ShadowToast.reset();
        click(screen, R.id.tv_path_find);
        assertTrack(screen);
        // Today is still under way: a later query for today alone asks the server again. The range's worker writes
        // the cache just after it posts, so it is given that moment first.
        Thread.sleep(500);
        // A third point for today: 3 rows proves today's query reached the server again, while a
        // cached answer would still give 2.
        backend.store().addLocation(phone, "丙路3号", "30.7", "114.5");
        // Uses the screen's own activity-scoped model; the month is passed 1-based.
        ViewModelProviders.of(screen).get(MovingPathViewModel.class).getPointsByDate(phone,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
        waitForToast("为您找到3条数据");
    }
}
