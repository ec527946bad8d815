/*
 * Application subclass that installs multidex and keeps static handles to itself and its context.
 * On each start it initialises app info, ARouter and toasts. Baidu location and map, Umeng and
 * JPush start only in initThreeSDK, which onCreate skips while "first_enter" is still true, its
 * default when unset.
 */
package com.pelvobex.people;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.pelvobex.people.service.LocationService;
import com.pelvobex.people.utils.AppInfoUtils;
import com.pelvobex.people.utils.SPUtils;
import com.pelvobex.people.utils.ToastUtils;
import com.umeng.commonsdk.UMConfigure;

public class App extends MultiDexApplication {

    private static App app;
    private static volatile Context context = null;
    public String momentAddress = "";


    public static Context getContext() {
        return context;
    }


    public static App getIntance() {
        return app;
    }

    /**
     * Stays null until initThreeSDK runs, so on a first launch it must not be used before that
     * call.
     */
    public LocationService locationService;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes in secondary dex files load during
        // startup.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        if (context == null)
            context = this;
        AppInfoUtils.init(context);
        ARouter.init(this);
        ToastUtils.init(context);
        boolean isFirst = (boolean) SPUtils.getParam("first_enter", true);
        if (!isFirst) {//第一次进入不初始化key
            initThreeSDK();
        }
    }

    public void initThreeSDK() {
        locationService = new LocationService(context);
        initMap();
        // preInit is called ahead of init with the same key and channel, both read from manifest
        // metadata.
        UMConfigure.preInit(this, AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"));
        UMConfigure.init(this, AppInfoUtils.metadata("UMENG_KEY"),
                AppInfoUtils.metadata("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

    }

    private void initMap() {
        try {
            // If initialising with the application context throws, the call is retried with this
            // Application instance.
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            SDKInitializer.initialize(this);
        }
        //设置坐标类型为GCJ02
        SDKInitializer.setCoordType(CoordType.GCJ02);
    }


}
