package com.pelvobex.people.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvobex.people.net.res.QueryFriendRes;

/**
 * Opens the app's screens through ARouter. navigation() without a context starts them from the
 * Application, and ARouter adds FLAG_ACTIVITY_NEW_TASK for that.
 */
public class JumpUtils {
    public static final String MAIN = "/app/main";
    public static final String LOGIN = "/app/login";
    public static final String REGISTERED = "/app/registered";
    public static final String WEB = "/app/web";
    public static final String PAY = "/app/pay";
    public static final String FRIEND_PATH = "/app/friend_path";
    public static final String LOAD_FRAGMENT = "/app/load_fragment";
    public static final String MY_PATH = "/app/my_path";

    public static void goMain() {
        ARouter.getInstance().build(MAIN).navigation();
    }

    public static void goLogin() {
        ARouter.getInstance().build(LOGIN).navigation();
    }

    public static void goRegistered() {
        ARouter.getInstance().build(REGISTERED).navigation();
    }

    /**
     * @param type    0 user agreement, 1 privacy policy
     * @param webBack true: the back icon first steps back through the page's history
     */
    public static void goWeb(int type, boolean webBack) {
        ARouter.getInstance().build(WEB).withInt("type", type).withBoolean("webBack", webBack).navigation();
    }

    public static void goPay() {
        ARouter.getInstance().build(PAY).navigation();
    }

    /**
     * The friend travels as JSON made by the app's SerializationService.
     */
    public static void goFamilyLocation(QueryFriendRes.PageInfoBean.ListBean listBean) {
        ARouter.getInstance().build(FRIEND_PATH).withObject("listBean", listBean).navigation();
    }

    public static void goLoadFragment(int type) {
        ARouter.getInstance().build(LOAD_FRAGMENT).withInt("type", type).navigation();
    }

    public static void goLoadFragment(int type, double latitude, double longitude, String address, String city) {
        ARouter.getInstance().build(LOAD_FRAGMENT).withInt("type", type)
                .withDouble("latitude", latitude).withDouble("longitude", longitude)
                .withString("address", address).withString("city", city).navigation();
    }

    public static void goMyPath() {
        ARouter.getInstance().build(MY_PATH).navigation();
    }
}
