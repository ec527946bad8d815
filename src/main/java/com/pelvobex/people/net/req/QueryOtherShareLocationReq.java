/*
 * Request naming one username through the constructor; the class exposes no getter.
 */
package com.pelvobex.people.net.req;

import com.pelvobex.people.net.BaseReq;

public class QueryOtherShareLocationReq extends BaseReq {

    private String username;

    public QueryOtherShareLocationReq(String username) {
        this.username = username;
    }
}
