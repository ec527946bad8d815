/*
 * Request holding an address and its coordinates, all as strings; nothing in the class reads the
 * fields back.
 */
package com.pelvobex.people.net.req;

import com.pelvobex.people.net.BaseReq;

public class AddLocaitonReq extends BaseReq {

    private String address;
    private String lat;
    private String lng;

    public AddLocaitonReq(String address, String lat, String lng) {
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }
}
