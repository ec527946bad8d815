// Stand-in for the Baidu location SDK in this project: one fix from the host's LocationManager, with Geocoder address and city.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String city;
    private final int locType;

    BDLocation(double latitude, double longitude, String addrStr, String city, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.city = city;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public int getLocType() {
        return locType;
    }
}
