/*
 * Registration request filled through setters rather than a constructor, so any field left unset
 * stays null; there are no getters, and the four values can be set in any order.
 */
package com.pelvobex.people.net.req;

import com.pelvobex.people.net.BaseReq;

public class RegisterReq extends BaseReq {

    /**
     * isVerification : "1" when the account is registered with an SMS code
     * verifyCode : 短信验证码
     */

    private String username;
    private String password;
    private String isVerification;
    private String verifyCode;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIsVerification(String isVerification) {
        this.isVerification = isVerification;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
