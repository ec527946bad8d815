package com.pelvobex.people;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.pelvobex.people.data.AppDatabase;
import com.pelvobex.people.data.entity.LatlngPoint;
import com.pelvobex.people.ui.activity.location.MyPathActivity;
import com.pelvobex.people.ui.activity.setting.PayActivity;
import com.pelvobex.people.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TrackPayScratchTest extends AppTest {
    @Test
    public void myPath() throws Exception {
        String phone = newPhone();
        loggedIn(phone);
        com.baidu.mapapi.SDKInitializer.initialize(RuntimeEnvironment.getApplication());
        backend.store().addLocation(phone, "甲地", "30.0", "120.0");
        backend.store().addLocation(phone, "乙地", "30.2", "120.4");
        MyPathActivity a = Robolectric.buildActivity(MyPathActivity.class).setup().get();
        MapView map = a.findViewById(R.id.bmapView);
        waitFor(() -> map.getMap().getOverlays().size() == 3);
        RecyclerView rv = a.findViewById(R.id.rv_path);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0); rv.layout(0, 0, 500, 500);
        System.out.println("rows=" + rv.getChildCount() + " toast=" + ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_path_time_start).performClick(); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker y = d.findViewById(R.id.np_year), m = d.findViewById(R.id.np_month), day = d.findViewById(R.id.np_day);
        System.out.println("picker " + y.getMinValue() + "-" + y.getMaxValue() + " " + y.getValue() + "/" + m.getMinValue() + "-" + m.getMaxValue() + " " + m.getValue() + "/" + day.getMinValue() + "-" + day.getMaxValue() + " " + day.getValue());
        m.setValue(1); day.setValue(12);
        d.findViewById(R.id.tv_date_ok).performClick(); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView start = a.findViewById(R.id.tv_path_time_start);
        System.out.println("start=" + start.getText());
        a.findViewById(R.id.ll_path_time_end).performClick(); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        d = ShadowDialog.getLatestDialog();
        y = d.findViewById(R.id.np_year); m = d.findViewById(R.id.np_month); day = d.findViewById(R.id.np_day);
        System.out.println("end picker " + y.getMinValue() + "-" + y.getMaxValue() + " " + y.getValue() + "/" + m.getMinValue() + "-" + m.getMaxValue() + " " + m.getValue() + "/" + day.getMinValue() + "-" + day.getMaxValue() + " " + day.getValue());
        d.findViewById(R.id.tv_date_cancel).performClick(); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_path_find).performClick(); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        waitFor(() -> rv.getAdapter().getItemCount() == 0 || ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt) != null);
        System.out.println("after find: " + ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt)).getText());
        AppDatabase db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
        LatlngPoint p = new LatlngPoint(); p.username = "x"; p.date = "2020-01-01"; p.lat = 1; p.lng = 2;
        LatlngPoint q = new LatlngPoint(); q.username = "x"; q.date = "2020-01-01"; q.lat = 3; q.lng = 4;
        Thread t = new Thread(() -> db.latlngPointDao().insert(Arrays.asList(p, q))); t.start(); t.join();
        List<LatlngPoint>[] r = new List[1];
        t = new Thread(() -> r[0] = db.latlngPointDao().findList("x", "2020-01-01")); t.start(); t.join();
        System.out.println("db " + r[0].size() + " " + r[0].get(0).lat + " id " + r[0].get(0).id);
    }

    @Test
    public void pay() {
        String phone = newPhone();
        loggedIn(phone);
        PayActivity a = Robolectric.buildActivity(PayActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0); rv.layout(0, 0, 500, 1500);
        System.out.println("products=" + rv.getAdapter().getItemCount() + " prompt=" + ((TextView) a.findViewById(R.id.tv_pay_prompt)).getText());
        rv.getChildAt(1).performClick(); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        rv.measure(0, 0); rv.layout(0, 0, 500, 1500);
        System.out.println("selected: " + rv.getChildAt(0).isSelected() + " " + rv.getChildAt(1).isSelected() + " " + ((TextView) rv.getChildAt(1).findViewById(R.id.tv_product_price)).getText());
        a.findViewById(R.id.tv_comfirm).performClick(); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        waitFor(() -> backend.store().latestOrderId(phone) != null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        System.out.println("wait dialog shown");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        System.out.println("poll ended, finishing=" + a.isFinishing());
        WXPayEntryActivity w = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        System.out.println("wx entry finishing without wx intent=" + w.isFinishing());
        PayResp resp = new PayResp(); resp.errCode = -2;
        w.onResp(resp);
        System.out.println("toast=" + ShadowToast.getTextOfLatestToast());
        backend.store().markPaid(backend.store().latestOrderId(phone));
        resp.errCode = 0;
        w.onResp(resp);
        waitFor(a::isFinishing);
        System.out.println("paid -> finishing " + a.isFinishing());
    }
}
