/*
 * Robolectric tests of StartActivity, the launch screen. They cover the first-run agreement dialog
 * and its links, the location permission request, silent login with stored credentials, and the
 * fallback to login when the stored password no longer matches or the server cannot be reached.
 * The backend and HttpUtils are shared by the whole run, so tests that change the store's
 * verification flag or the shared Retrofit restore them in finally.
 */
package com.pelvobex.people;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.pelvobex.people.net.HttpUtils;
import com.pelvobex.people.ui.activity.MainActivity;
import com.pelvobex.people.ui.activity.WebActivity;
import com.pelvobex.people.ui.activity.login.LoginActivity;
import com.pelvobex.people.ui.activity.login.StartActivity;
import com.pelvobex.people.utils.SPUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;

public class LaunchTest extends AppTest {
    @Test
    public void firstRunShowsAgreementThenConfirmGoesToLogin() {
        // Turning verification on in the store is what the test expects to make
        // APPConfig.isShowVerification true after launch.
        backend.store().verification = true;
        try {
            Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView prompt = dialog.findViewById(R.id.tv_prompt);
            System.out.println("First screen: " + prompt.getText());
            assertTrue(prompt.getText().toString().contains("《用户协议》"));
            dialog.findViewById(R.id.tv_comfirm).performClick();
            // The user grants the location permission on the system dialog; login comes only after that.
            shadowOf(Looper.getMainLooper()).idle();
            // Confirming the dialog requests fine location only, and the platform's permission
            // request activity is the next activity started.
            ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
            System.out.println("Location permission asked; the run grants it");
            // No real system dialog answers here, so the grant is recorded on the shadow
            // application and delivered to the activity by hand.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            // Login opens only after the grant. By then the location service exists, first_enter
            // is stored as false and verification is on.
            next(LoginActivity.class);
            assertTrue(App.getIntance().locationService != null);
            assertFalse((boolean) SPUtils.getParam("first_enter", true));
            assertTrue(APPConfig.isShowVerification());
        } finally {
            backend.store().verification = false;
        }
    }

    @Test
    public void agreementLinksOpenPagesAndCancelClosesApp() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView prompt = dialog.findViewById(R.id.tv_prompt);
        Spanned text = (Spanned) prompt.getText();
        int privacy = text.toString().indexOf("《隐私政策》");
        // Clicks the clickable span that covers the first character of the privacy title, as a tap
        // on that text would.
        text.getSpans(privacy, privacy + 1, ClickableSpan.class)[0].onClick(prompt);
        TextView title = next(WebActivity.class).findViewById(R.id.tv_title);
        assertEquals("隐私政策", title.getText().toString());
        // Cancel finishes StartActivity and closes the dialog. Nothing is started, and first_enter
        // keeps its default of true.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(start.isFinishing());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue((boolean) SPUtils.getParam("first_enter", true));
    }

    @Test
    public void returningUserLogsInSilentlyAndAFailedLoginGoesToLogin() {
        String phone = newPhone();
        loggedIn(phone);
        // With the token cleared, StartActivity has to log in again from the stored name and
        // password.
        SPUtils.setParam("token", "");
        App.getIntance().initThreeSDK();
        Robolectric.buildActivity(StartActivity.class).setup();
        next(MainActivity.class);
        assertFalse(APPConfig.getToken().isEmpty());
        assertFalse(APPConfig.isShowVerification());

        // Once the stored password no longer matches, the silent login fails and launch goes to
        // login.
        SPUtils.setParam("userpassword", "changed1");
        Robolectric.buildActivity(StartActivity.class).setup();
        next(LoginActivity.class);
    }

    @Test
    public void unreachableServerShowsServerErrorThenLogin() throws Exception {
        // first_enter false skips the agreement dialog, so launch goes straight to the network.
        SPUtils.setParam("first_enter", false);
        // HttpUtils keeps its Retrofit in a static field. Swapping in port 1 on loopback makes
        // every call fail to connect, and the original is put back in finally.
        Field field = HttpUtils.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit shared = (Retrofit) field.get(null);
        field.set(null, shared.newBuilder().baseUrl("http://127.0.0.1:1/").build());
        try {
            Robolectric.buildActivity(StartActivity.class).setup();
            waitForToast("服务器错误");
            next(LoginActivity.class);
        } finally {
            field.set(null, shared);
        }
    }
}
