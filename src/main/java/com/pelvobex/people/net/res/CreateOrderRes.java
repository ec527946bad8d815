/*
 * Result of creating an order; orderVo carries the order id and the payment data, which for WeChat
 * holds the JSON that WxPayAppOrderResult maps.
 */
package com.pelvobex.people.net.res;

public class CreateOrderRes {

    private OrderVoBean orderVo;

    public OrderVoBean getOrderVo() {
        return orderVo;
    }

    public static class OrderVoBean {
        /**
         * id : 订单号，十进制数字
         * paymentData : 微信为 JSON 格式的 APP 支付参数，支付宝为订单信息串
         */
        private String id;
        private String paymentData;

        public String getId() {
            return id;
        }

        public String getPaymentData() {
            return paymentData;
        }
    }
}
