/*
 * Reply body for dealFriendLocationRequest, sent along with the shared BaseReq fields. The answer
 * travels as free text in agreement rather than as a boolean, so callers must pass the exact
 * string the server accepts; nothing here checks it.
 */
package com.pelvobex.people.net.req;

import com.pelvobex.people.net.BaseReq;

public class ReplyFriendLocationReq extends BaseReq{
    /**
     * friendUsername : 好友用户名
     * agreement : 是否同意请求
     */

    private String friendUsername;
    private String agreement;

    public ReplyFriendLocationReq(String friendUsername, String agreement) {
        this.friendUsername = friendUsername;
        this.agreement = agreement;
    }

    public String getFriendUsername() {
        return friendUsername;
    }

    public void setFriendUsername(String friendUsername) {
        this.friendUsername = friendUsername;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }
}
