/*
 * Request holding one friendUsername, set at construction; no getter reads it.
 */
package com.pelvobex.people.net.req;

import com.pelvobex.people.net.BaseReq;

public class AddFriendReq extends BaseReq {

    private String friendUsername;

    public AddFriendReq(String friendUsername) {
        this.friendUsername = friendUsername;
    }
}
