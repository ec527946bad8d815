/*
 * Reads facts about the app's own package through the PackageManager of a Context held in a static
 * field. init must run before any other method, or that field is still null and each call fails.
 * Every lookup uses the package name from getAppPackage. A missing package makes metadata return
 * empty text, while getAppInfo turns the same failure into IllegalStateException.
 */
package com.pelvobex.people.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app, read from the package manager.
 */
public class AppInfoUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * A meta-data value of the manifest's application element as text, "" when it is missing.
     */
    public static String metadata(String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(getAppPackage(), PackageManager.GET_META_DATA);
            // A value that is not text, such as a number or boolean, is converted with
            // String.valueOf, so 5 becomes "5".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppPackage() {
        return context.getPackageName();
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getAppVersionCode() {
        return getAppInfo().versionCode;
    }

    public static PackageInfo getAppInfo() {
        try {
            return context.getPackageManager().getPackageInfo(getAppPackage(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
