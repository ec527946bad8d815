package com.pelvobex.people;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvobex.people.utils.AppInfoUtils;
import com.pelvobex.people.utils.SPUtils;
import com.pelvobex.people.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Runs the app under Robolectric against one backend replacement on loopback for the whole test run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final BackendServer backend = startBackend();
    private static final Random random = new Random();

    private static BackendServer startBackend() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("people.base_url", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** App keeps its first context for the process; each test has a new Application. */
    @Before
    public void useThisTestsApplication() throws Exception {
        Field context = App.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        AppInfoUtils.init(RuntimeEnvironment.getApplication());
        ToastUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void resetRouter() {
        // Runs what the test left queued, such as ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    protected static String newPhone() {
        return "13" + (100000000 + random.nextInt(900000000));
    }

    /** An account that has consented and logged in, as the app stores it. */
    protected static void loggedIn(String phone) {
        backend.store().register(phone, "pw123456", null);
        SPUtils.setParam("first_enter", false);
        com.pelvobex.people.ui.viewmodel.LoginViewModel model =
                new com.pelvobex.people.ui.viewmodel.LoginViewModel(RuntimeEnvironment.getApplication());
        model.login(phone, "pw123456");
        waitFor(() -> !APPConfig.getToken().isEmpty());
    }

    /** Lets the main looper run until the condition holds (network calls answer on worker threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next activity the app starts and brings it up. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue(intent[0].toString(), intent[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }
}
