// Stand-in for the Baidu location SDK in this project: which providers a LocationClient uses, how often, and whether it looks up the address.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    boolean openGps;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    /** Kept as given: the fixes are the host's own coordinates, not converted. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Below 1000 ms the client reports one fix per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
