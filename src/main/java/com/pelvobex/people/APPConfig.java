/*
 * Reads app settings and the cached login response from shared preferences through SPUtils. Each
 * login-based check parses the JSON stored under "logininfo" into LoginRes with a new Gson on
 * every call. It then reads the user's config, extra map or product feature, and falls back to a
 * fixed default when that string is empty. The other getters read single preference keys with
 * defaults, and clear resets a subset of those keys.
 */
package com.pelvobex.people;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvobex.people.net.res.LoginRes;
import com.pelvobex.people.utils.SPUtils;

import java.util.Map;

public class APPConfig {
    /**
     * 城市是否付费
     */
    public static boolean isToll() {//true:城市关闭付费
        // A stored "is_city_free" value of true returns false at once, before the login data is
        // read.
        boolean state = (boolean) SPUtils.getParam("is_city_free", false);
        if (state) return false;
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)) {
            LoginRes loginRes = new Gson().fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null) {
                int isCharge = config.getIsCharge();
                // Any other value, a null config or an empty login string falls through to false.
                if (isCharge == 1) {//1:城市付费0:免费
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否显示验证
     */
    public static boolean isShowVerification() {
        return (boolean) SPUtils.getParam("isShowVerification", false);
    }

    /**
     * 获取是否显示支付提示
     */
    public static String getPayPrompt() {
        // "0" is returned when no login is cached or the extra map has no "isPayPrompt" key;
        // otherwise the stored string is returned as is.
        String result = "0";
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)) {
            LoginRes loginRes = new Gson().fromJson(logininfo, LoginRes.class);
            Map<String, String> map = loginRes.getUserVo().getMap();
            if (map != null && map.containsKey("isPayPrompt")) {
                result = map.get("isPayPrompt");
            }
        }
        return result;
    }

    //判断支付宝是否是否开启
    public static boolean isShowAlipay() {
        boolean result = false;
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)) {
            LoginRes loginRes = new Gson().fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            // Only an isAlipay value of exactly 1 turns the option on; result is never reassigned
            // and only carries the false default.
            if (config != null && config.getIsAlipay() == 1)
                return true;
        }
        return result;


    }

    public static boolean isShowWxPay() {
        boolean result = false;
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)) {
            LoginRes loginRes = new Gson().fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            // Same rule as isShowAlipay, applied to the isWchat field.
            if (config != null && config.getIsWchat() == 1)
                return true;
        }
        return result;
    }

    public static String getWXpayId() {
        String result = "";
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)) {
            LoginRes loginRes = new Gson().fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            // With a config present, its wxAppid value is returned without an empty check, unlike
            // getQQ.
            if (config != null)
                result = config.getWxAppid();

        }
        return result;
    }

    public static String getQQ() {
        String result = "1111111";
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)) {
            LoginRes loginRes = new Gson().fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null) {
                String kfqq = config.getKfqq();
                // TextUtils.isEmpty covers both null and "", so either keeps the "1111111"
                // default.
                if (!TextUtils.isEmpty(kfqq))
                    return kfqq;

            }
        }
        return result;


    }

    public static boolean isVip() {
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)) {
            LoginRes loginRes = new Gson().fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean.ProductFeatureBean productFeature = loginRes.getUserVo().getProductFeature();
            // expireTime is compared with System.currentTimeMillis, so it is read as epoch
            // milliseconds; an expiry at or before now, or no product feature, gives false.
            if (productFeature != null && productFeature.getExpireTime() > System.currentTimeMillis())
                return true;
        }
        return false;
    }

    /**
     * 获取编辑求助内容
     */
    public static String getHlepRemarks() {
        return (String) SPUtils.getParam("helpremarks", "紧急救助");
    }

    /**
     * 获取根据规则编辑的可以拨打的电话号码
     */
    public static String getHlepPhone() {
        return (String) SPUtils.getParam("helpphone", "110");
    }

    public static String getUserName() {
        return (String) SPUtils.getParam("username", "");
    }

    public static String getUserPassword() {
        return (String) SPUtils.getParam("userpassword", "");
    }

    public static String getUserSex() {
        return (String) SPUtils.getParam("usersex", "保密");
    }

    public static String getUserAge() {
        return (String) SPUtils.getParam("userage", "18");
    }

    public static boolean isReadProtocol() {
        return (boolean) SPUtils.getParam("readprotocol", false);
    }

    public static boolean isReadFirstDialog() {
        return (boolean) SPUtils.getParam("first_help", false);
    }

    public static String getToken() {
        return (String) SPUtils.getParam("token", "");
    }

    /**
     * Resets only username, password, savetime and readprotocol; token, logininfo and the help
     * settings stay stored, so isVip and the payment checks still read the old login.
     */
    public static void clear() {
        SPUtils.setParam("username", "");
        SPUtils.setParam("userpassword", "");
        SPUtils.setParam("savetime", 0L);
        SPUtils.setParam("readprotocol", false);
    }
}
