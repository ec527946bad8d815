// Stand-in for the Baidu map SDK in this project: something put on a BaiduMap, with its zIndex, until removed.
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;
    private int zIndex;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
            map = null;
        }
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
