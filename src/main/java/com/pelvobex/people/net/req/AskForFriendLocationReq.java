/*
 * Request naming one friend by friendUsername; the value is fixed at construction.
 */
package com.pelvobex.people.net.req;

import com.pelvobex.people.net.BaseReq;

public class AskForFriendLocationReq extends BaseReq {

    private String friendUsername;

    public AskForFriendLocationReq(String friendUsername) {
        this.friendUsername = friendUsername;
    }
}
