/*
 * Free-city answer; an absent isFree keeps int's default 0, which means charged.
 */
package com.pelvobex.people.net.res;

public class IsCityFreeRes {

    /**
     * isFree : 1 城市免费 0 城市收费
     */
    private int isFree;

    public int getIsFree() {
        return isFree;
    }
}
