// Stand-in for the Baidu map SDK in this project: options from which BaiduMap.addOverlay makes an overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
