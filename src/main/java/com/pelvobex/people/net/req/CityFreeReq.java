/*
 * Request carrying one city name, fixed when the object is constructed.
 */
package com.pelvobex.people.net.req;

import com.pelvobex.people.net.BaseReq;

public class CityFreeReq extends BaseReq {

    private String city;

    public CityFreeReq(String city) {
        this.city = city;
    }
}
