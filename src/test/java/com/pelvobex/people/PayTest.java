/*
 * Buys VIP through the pay screen. buySecondProduct logs in a new account, waits for three
 * products, selects the second and confirms, then waits for the backend order. With Alipay, the
 * first unpaid order leaves the screen open; a second order marked paid on the backend makes it
 * finish and sets VIP. With WeChat (backend isAlipay 0), a direct onResp with ERR_OK must make the
 * screen check the order and finish.
 */
package com.pelvobex.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvobex.people.ui.activity.setting.PayActivity;
import com.pelvobex.people.utils.JumpUtils;
import com.pelvobex.people.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.TestPayments;

public class PayTest extends AppTest {
    /**
     * Set by buySecondProduct and read by order(), so order() only works after a purchase has
     * started.
     */
    private String phone;

    /** Opens the VIP screen, waits for the backend's three products and buys the second. */
    private PayActivity buySecondProduct() {
        phone = newPhone();
        loggedIn(phone);
        JumpUtils.goPay();
        PayActivity screen = next(PayActivity.class);
        RecyclerView products = screen.findViewById(R.id.recyclerview);
        waitFor(() -> products.getAdapter().getItemCount() == 3);
        assertEquals("季度会员", ((TextView) products.getChildAt(1).findViewById(R.id.tv_product_name)).getText().toString());
        products.getChildAt(1).performClick();
        // Runs what the click posted before the selection state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(products.getChildAt(1).isSelected() && !products.getChildAt(0).isSelected());
        screen.findViewById(R.id.tv_comfirm).performClick();
        waitFor(() -> backend.store().latestOrderId(phone) != null);
        return screen;
    }

    private String order() {
        return new Gson().toJson(backend.store().orderStatus(phone, backend.store().latestOrderId(phone)));
    }

    @Test
    public void alipayPurchasePollsTheOrderUntilPaid() {
        PayActivity screen = buySecondProduct();
        // The prompt shown is entry 1 of tv_pay_prompt, the same index as the product selected.
        assertEquals(screen.getResources().getStringArray(R.array.tv_pay_prompt)[1],
                ((TextView) screen.findViewById(R.id.tv_pay_prompt)).getText().toString());
        assertTrue(order(), order().contains("\"productId\":\"2\"") && order().contains("\"payType\":0"));
        // The dialog has to show and then close. The screen stays open and the account stays
        // non-VIP, since nothing marked this order paid.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertFalse(APPConfig.isVip());

        // A second confirm counts only once the latest order id differs from this unpaid one.
        String unpaid = backend.store().latestOrderId(phone);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_comfirm).performClick();
        waitFor(() -> !unpaid.equals(backend.store().latestOrderId(phone)));
        // Only the backend order changes here; the test expects the screen to notice and finish on
        // its own.
        TestPayments.markPaid(backend.store(), backend.store().latestOrderId(phone));
        waitFor(screen::isFinishing);
        assertTrue(APPConfig.isVip());
    }

    @Test
    public void wechatPayCallbackMakesThePayScreenCheckTheOrder() {
        // The backend is shared by every test, so finally puts isAlipay back to 1.
        backend.store().isAlipay = 0;
        try {
            PayActivity screen = buySecondProduct();
            // The toast is matched exactly, including its trailing space.
            waitForToast("请先安装微信 ");
            assertTrue(order(), order().contains("\"payType\":1"));
            TestPayments.markPaid(backend.store(), backend.store().latestOrderId(phone));
            PayResp resp = new PayResp();
            resp.errCode = PayResp.ErrCode.ERR_OK;
            // A bare created WXPayEntryActivity gets the success response directly, without any
            // real WeChat round trip.
            Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
            waitFor(screen::isFinishing);
            assertTrue(APPConfig.isVip());
        } finally {
            backend.store().isAlipay = 1;
        }
    }
}
