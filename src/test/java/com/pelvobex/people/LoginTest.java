/*
 * Robolectric tests of the agreement pages, the registration screen and the login screen against
 * the backend replacement. Form checks fill the two edit texts, click, and wait for the toast each
 * check shows, so the sequence of toasts pins the order in which a screen validates its input. A
 * successful login is checked both in the app's stored config and in the backend store.
 */
package com.pelvobex.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvobex.people.ui.activity.MainActivity;
import com.pelvobex.people.ui.activity.WebActivity;
import com.pelvobex.people.ui.activity.login.LoginActivity;
import com.pelvobex.people.ui.activity.login.RegisteredActivity;
import com.pelvobex.people.utils.JumpUtils;
import com.pelvobex.people.utils.SPUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /**
     * Sets both fields each time, so a test can blank either one by passing empty text.
     */
    private static void fill(Activity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
    }

    /**
     * Idles the main looper after the click so posted work runs. A null toast means the test
     * checks that step some other way.
     */
    private static void click(Activity screen, int id, String toast) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (toast != null) {
            waitForToast(toast);
        }
    }

    @Test
    public void agreementAndPrivacyPagesComeFromBackend() throws Exception {
        String[] titles = {"用户协议", "隐私政策"};
        // Types 0 and 1 each open WebActivity. The page it loads must come from the loopback
        // backend, and it is fetched again with a plain URL stream to check its heading against
        // titles[type].
        for (int type = 0; type < 2; type++) {
            JumpUtils.goWeb(type, false);
            WebView web = next(WebActivity.class).findViewById(R.id.web_view);
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.startsWith("http://127.0.0.1:" + backend.port() + "/"));
            try (InputStream in = new URL(url).openStream()) {
                String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(page, page.contains("<h1>" + titles[type] + "</h1>"));
            }
        }
    }

    @Test
    public void registerChecksInOrderAndTakenPhone() {
        String taken = newPhone();
        backend.store().register(taken, "pw123456", null);
        Activity screen = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        // An unticked agreement is reported first, even while both fields are empty.
        click(screen, R.id.tv_registered, "请先勾选《用户协议》和《隐私政策》");
        ((CheckBox) screen.findViewById(R.id.cb_protocol)).setChecked(true);
        click(screen, R.id.tv_registered, "请输入正确的手机号");
        // Trace of the order: an empty phone is rejected first, then "1234" without a password
        // asks for the password, and only with a password is "1234" rejected as a phone. So an
        // empty phone is checked before the password, and the phone format after it.
        fill(screen, "1234", "");
        click(screen, R.id.tv_registered, "请输入密码");
        fill(screen, "1234", "pw123456");
        click(screen, R.id.tv_registered, "请输入正确的手机号");
        // A well-formed phone that the store already holds is refused by the server, and the
        // screen stays open.
        fill(screen, taken, "pw123456");
        click(screen, R.id.tv_registered, "该手机号已注册");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void registerWithSmsCodeReturnsToLogin() {
        // Both the store flag and the local isShowVerification flag are set so that the code field
        // is required.
        backend.store().verification = true;
        SPUtils.setParam("isShowVerification", true);
        try {
            String phone = newPhone();
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login, R.id.tv_registered, null);
            Activity screen = next(RegisteredActivity.class);
            ((CheckBox) screen.findViewById(R.id.cb_protocol)).setChecked(true);
            fill(screen, phone, "pw123456");
            // Without a code, registration is refused. Requesting a code starts a countdown ending
            // in 秒 and makes the button unclickable.
            click(screen, R.id.tv_registered, "请输入验证码");
            click(screen, R.id.tv_verification, "验证码已经发送到您的手机，请注意查收");
            TextView code = screen.findViewById(R.id.tv_verification);
            assertTrue(code.getText().toString(), code.getText().toString().endsWith("秒"));
            assertFalse(code.isClickable());
            ((EditText) screen.findViewById(R.id.et_verification)).setText(backend.store().smsCode(phone));
            click(screen, R.id.tv_registered, null);
            waitFor(screen::isFinishing);
            backend.store().login(phone, "pw123456");
        } finally {
            backend.store().verification = false;
        }
    }

    @Test
    public void loginChecksWrongPasswordThenSuccess() {
        App.getIntance().initThreeSDK();
        String phone = newPhone();
        backend.store().register(phone, "pw123456", null);
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(screen, phone, "pw123456");
        click(screen, R.id.tv_login, "请先勾选《用户协议》和《隐私政策》");
        ((CheckBox) screen.findViewById(R.id.cb_protocol)).setChecked(true);
        // Same order as registration: agreement first, then empty phone, then missing password.
        fill(screen, "", "pw123456");
        click(screen, R.id.tv_login, "请输入正确的手机号");
        fill(screen, "1234", "");
        click(screen, R.id.tv_login, "请输入密码");
        // A wrong password shows the server's message and leaves the token empty.
        fill(screen, phone, "wrong");
        click(screen, R.id.tv_login, "密码错误");
        assertEquals("", APPConfig.getToken());
        fill(screen, phone, "pw123456");
        click(screen, R.id.tv_login, null);
        // Success opens MainActivity and finishes login. It stores the name, the password and
        // login info that contains the token, and the store maps that token back to the phone.
        next(MainActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals(phone, APPConfig.getUserName());
        assertEquals("pw123456", APPConfig.getUserPassword());
        assertTrue(((String) SPUtils.getParam("logininfo", "")).contains(APPConfig.getToken()));
        assertEquals(phone, backend.store().user(APPConfig.getToken()));
    }
}
