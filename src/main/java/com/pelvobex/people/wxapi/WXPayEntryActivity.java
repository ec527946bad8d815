/*
 * Activity with no content view that the WeChat SDK starts to deliver a payment result. A fresh
 * start and a reused instance both pass their intent to IWXAPI.handleIntent, which calls back
 * onReq or onResp. Every path ends in finish. Only a successful pay response posts PaySuccessEvent
 * on the default EventBus; any other response just closes the screen.
 */
package com.pelvobex.people.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvobex.people.APPConfig;
import com.pelvobex.people.event.PaySuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：支付成功时发 PaySuccessEvent，由 PayActivity 向服务端查询订单状态
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api must exist before handle runs, because handle reads it.
        api = WXAPIFactory.createWXAPI(this, APPConfig.getWXpayId());
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this latest delivery rather than the one
        // that created the activity.
        setIntent(intent);
        handle(intent);
    }

    // An intent that is not a WeChat message has nothing to show.
    private void handle(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    // WeChat sends no requests to the pay entry.
    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new PaySuccessEvent());
        }
        finish();
    }
}
