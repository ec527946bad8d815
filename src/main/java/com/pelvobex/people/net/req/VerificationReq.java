/*
 * Request holding one phone number, given to the constructor.
 */
package com.pelvobex.people.net.req;

import com.pelvobex.people.net.BaseReq;

public class VerificationReq extends BaseReq {

    private String phone;

    public VerificationReq(String phone) {
        this.phone = phone;
    }
}
