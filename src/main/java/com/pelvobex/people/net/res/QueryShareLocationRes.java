/*
 * Carries one integer isShare flag through a plain getter and setter.
 */
package com.pelvobex.people.net.res;

public class QueryShareLocationRes {

    private int isShare;

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }
}
