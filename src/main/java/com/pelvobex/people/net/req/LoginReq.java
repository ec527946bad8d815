/*
 * Login request of username and password, set together in the constructor and not readable back.
 */
package com.pelvobex.people.net.req;

import com.pelvobex.people.net.BaseReq;

public class LoginReq extends BaseReq {

    private String username;
    private String password;

    public LoginReq(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
