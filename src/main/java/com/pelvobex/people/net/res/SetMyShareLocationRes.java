package com.pelvobex.people.net.res;

public class SetMyShareLocationRes {

    private int isShare;

    /**
     * Returns the isShare value; this class has no separate result field.
     */
    public int getResult() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public SetMyShareLocationRes(int isShare) {
        this.isShare = isShare;
    }
}
