/*
 * Carries the WeChat APP pay parameters that the server returns as JSON in an order's paymentData;
 * Gson fills the private fields and the class only offers getters.
 */
package com.pelvobex.people.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端下单返回的微信 APP 支付参数（paymentData 的 JSON）
 */
public class WxPayAppOrderResult {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is the Java keyword package, which cannot be a field name, so this annotation
     * maps it to packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
