/*
 * Carries one integer isShare flag, given at construction or through the setter and read back by
 * the getter.
 */
package com.pelvobex.people.net.res;

public class SetMyShareLocationRes {

    private int isShare;

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public SetMyShareLocationRes(int isShare) {
        this.isShare = isShare;
    }
}
