// Stand-in for the Baidu map SDK in this project: a line through points of the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {

    private final List<LatLng> points;
    final int width;
    final int color;

    Polyline(List<LatLng> points, int width, int color) {
        super(0);
        this.points = points;
        this.width = width;
        this.color = color;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
