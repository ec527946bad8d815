/*
 * Holds the fields that every request body shares, filled in when each request object is built
 * from app metadata, package info and android.os.Build; Gson writes these public fields into the
 * JSON of every body that extends this class.
 */
package com.pelvobex.people.net;

import com.pelvobex.people.utils.AppInfoUtils;

public class BaseReq {

    public String application = "sjdw";
    public String agencyChannel = AppInfoUtils.metadata("AGENCY_CHANNEL");
    public String appMarket = AppInfoUtils.metadata("UMENG_CHANNEL");
    public String appPackage = AppInfoUtils.getAppPackage();
    public String appName = AppInfoUtils.getAppName();
    public String appVersion = "" + AppInfoUtils.getAppVersionCode();
    public String appVersionName = AppInfoUtils.getAppInfo().versionName;
    public String deviceName = android.os.Build.MODEL;
    public String deviceBrand =android.os.Build.BRAND;
    public String deviceManufacturer =android.os.Build.MANUFACTURER;
    public String devicePlatform = "ANDROID";
}
