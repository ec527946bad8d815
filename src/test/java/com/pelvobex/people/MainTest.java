/*
 * Drives the main screen and the pushed location request end to end, against the shared loopback
 * backend. The first test plants a geocoder place and a last known GPS fix at the same point, and
 * opens the main screen. It then waits until the place's address arrives through EventBus and
 * "is_city_free" turns false, and checks that the backend stored the fix. After that it clicks
 * each navigation button and checks which screen opens, then sends a friend request twice. The
 * second test imitates two JPush location-request broadcasts and answers the dialog with confirm
 * and then cancel.
 */
package com.pelvobex.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvobex.people.event.AddressEvent;
import com.pelvobex.people.ui.activity.LoadFragmentActivity;
import com.pelvobex.people.ui.activity.MainActivity;
import com.pelvobex.people.ui.activity.location.MyPathActivity;
import com.pelvobex.people.ui.activity.setting.PayActivity;
import com.pelvobex.people.utils.JumpUtils;
import com.pelvobex.people.utils.SPUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.ShadowPlaceGeocoder;

public class MainTest extends AppTest {
    /**
     * The address from the latest AddressEvent; it stays null until one arrives while this object
     * is registered.
     */
    private String posted;

    /**
     * Called by EventBus only between register and unregister in the first test, so the second
     * test never touches posted.
     */
    @Subscribe
    public void onAddress(AddressEvent event) {
        posted = event.getAddress();
    }

    @Test
    public void mainScreenUploadsFixOpensScreensAndAddsFriend() {
        String phone = newPhone(), friend = newPhone();
        loggedIn(phone);
        App.getIntance().initThreeSDK();
        Address place = new Address(Locale.CHINA);
        place.setLatitude(30.55);
        place.setLongitude(114.31);
        place.setAddressLine(0, "湖北省武汉市江汉区解放大道1号");
        place.setLocality("武汉市");
        // The shadow geocoder answers from this shared list, so the address line and locality that
        // the app reports come from here; the finally block removes the place so later tests don't
        // see it.
        ShadowPlaceGeocoder.places.add(place);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.55);
        fix.setLongitude(114.31);
        // Both location permissions plus a last known GPS fix at the place's coordinates are the
        // input the test expects the app to turn into an address and an upload.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Registered before goMain, so an AddressEvent posted while the screen starts up is not
        // missed.
        EventBus.getDefault().register(this);
        try {
            JumpUtils.goMain();
            MainActivity main = next(MainActivity.class);
            // getParam's default of true means an unset "is_city_free" keeps the loop waiting, the
            // same as an unchanged one.
            waitFor(() -> place.getAddressLine(0).equals(posted) && !(boolean) SPUtils.getParam("is_city_free", true));
            assertEquals(posted, App.getIntance().momentAddress);
            // The stored records are compared as JSON: the latitude must appear as the string
            // "30.55" next to the full address line.
            String records = new Gson().toJson(backend.store().locationRecords(phone, phone, "0", "9"));
            assertTrue(records, records.contains("\"lat\":\"30.55\"") && records.contains(place.getAddressLine(0)));

            // titles[i] is the title expected on the screen that buttons[i] opens; both arrays
            // hold six entries, which is the loop bound.
            String[] titles = {"定位", "好友消息", "我的好友", "我的", "好友", "我的位置"};
            int[] buttons = {R.id.tv_my_location, R.id.tv_friend_message, R.id.tv_my_friend, R.id.tv_mine,
                    R.id.tv_friend_home, R.id.tv_my_location_hw};
            for (int type = 0; type < 6; type++) {
                main.findViewById(buttons[type]).performClick();
                // next fails unless the started activity is LoadFragmentActivity, and it builds
                // each one fresh.
                LoadFragmentActivity screen = next(LoadFragmentActivity.class);
                assertEquals(titles[type], ((TextView) screen.findViewById(R.id.tv_load_title)).getText().toString());
            }
            main.findViewById(R.id.tv_my_path).performClick();
            next(MyPathActivity.class);
            main.findViewById(R.id.tv_vip).performClick();
            next(PayActivity.class);

            EditText etPhone = main.findViewById(R.id.et_phone);
            etPhone.setText(friend);
            main.findViewById(R.id.tv_add_friend).performClick();
            // The first request goes to a phone the backend doesn't know. After registering that
            // phone, the same click must succeed, and the friend's request list must then name the
            // caller as fromUsername.
            waitForToast("该用户不存在");
            backend.store().register(friend, "pw123456", null);
            main.findViewById(R.id.tv_add_friend).performClick();
            waitForToast("好友请求已发送");
            assertTrue(new Gson().toJson(backend.store().friendRequests(friend, 1, 10)).contains("\"fromUsername\":\"" + phone + "\""));
        } finally {
            // Unregistering in finally keeps this test object from receiving events in later
            // tests, even after a failed assertion.
            EventBus.getDefault().unregister(this);
            ShadowPlaceGeocoder.places.remove(place);
        }
    }

    @Test
    public void pushedLocationRequestIsAnsweredFromTheDialog() {
        String phone = newPhone(), asker = newPhone();
        loggedIn(phone);
        backend.store().register(asker, "pw123456", null);
        // Makes the two accounts friends: phone accepts the request that asker sent.
        backend.store().dealFriendRequest(phone, backend.store().sendFriendRequest(asker, phone), true);
        App.getIntance().initThreeSDK();
        ActivityController<MainActivity> main = null;
        // Round 1 clicks confirm and round 2 clicks cancel, and the backend status for the request
        // is expected to equal the round number.
        for (int answer = 1; answer <= 2; answer++) {
            backend.store().requestLocation(asker, phone);
            Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
            // The JSON extra carries the message type and the friend who asks; the receiver reads
            // it when the main looper is idled below.
            push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"location_request\",\"friendUsername\":\"" + asker + "\"}");
            RuntimeEnvironment.getApplication().sendBroadcast(push);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(asker, started.getStringExtra("friendUsername"));
            // Round 1 builds the main screen from the started intent. Round 2 must carry
            // FLAG_ACTIVITY_CLEAR_TOP and is delivered through newIntent to the same controller.
            if (main == null) {
                main = Robolectric.buildActivity(MainActivity.class, started).setup();
            } else {
                // A later push reaches the main screen that is already open, not a second one.
                assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
                main.newIntent(started);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(((TextView) dialog.findViewById(R.id.tv_prompt)).getText().toString().startsWith(asker));
            dialog.findViewById(answer == 1 ? R.id.tv_comfirm : R.id.tv_cancel).performClick();
            // Copied into an effectively final local so the lambda can read this round's value.
            int expected = answer;
            waitFor(() -> backend.store().locationRequestStatus(asker, phone) == expected);
        }
    }
}
