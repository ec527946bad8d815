// Stand-in for the Alipay client SDK in this project: it cannot take money, so every payment ends as "6004" (result unknown); the app then asks its server.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask", activity.getClass().getSimpleName() + " asked to pay order info of " + (orderInfo == null ? 0 : orderInfo.length()) + " chars");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6004");
        result.put("result", "");
        result.put("memo", "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
        return result;
    }
}
