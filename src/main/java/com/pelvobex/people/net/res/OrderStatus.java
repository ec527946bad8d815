/*
 * Order status lookup; an absent status stays 0, which matches none of the listed states.
 */
package com.pelvobex.people.net.res;

public class OrderStatus {

    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        /**
         * status : 1 待支付 2 已支付 3 已退款 4 已关闭
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
