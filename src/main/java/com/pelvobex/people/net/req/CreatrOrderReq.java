/*
 * Request body for createOrder. Gson serializes these private fields together with the inherited
 * BaseReq fields and uses the field names as JSON keys, so renaming a field changes what the
 * server receives. The object is built through its six-argument constructor, which has no
 * no-argument alternative.
 */
package com.pelvobex.people.net.req;

import com.pelvobex.people.net.BaseReq;

public class CreatrOrderReq extends BaseReq{

    /**
     * payType : 支付方式
     * productId : 购买商品id
     * productName : 商品名称
     * rice : 支付金额
     * phone : 手机号码
     * payDesc : 描述
     */

    private int payType;
    private String productId;
    private String productName;
    /**
     * Gson writes the amount under the key rice as a JSON number, so a double of 30 goes out as
     * 30.0.
     */
    private double rice;
    private String phone;
    private String payDesc;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getRice() {
        return rice;
    }

    public void setRice(double rice) {
        this.rice = rice;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    /**
     * This is the only constructor; productId, productName, phone and payDesc are all Strings, so
     * the compiler cannot catch arguments passed in the wrong order.
     */
    public CreatrOrderReq(int payType, String productId, String productName, double rice, String phone, String payDesc) {
        this.payType = payType;
        this.productId = productId;
        this.productName = productName;
        this.rice = rice;
        this.phone = phone;
        this.payDesc = payDesc;
    }
}
