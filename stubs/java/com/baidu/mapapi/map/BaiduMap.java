// Stand-in for the Baidu map SDK in this project: the model behind a MapView, keeping the overlays and map status it is given.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(null, 12f);
    private boolean myLocationEnabled;
    private boolean indoorEnabled;
    private int mapType = MAP_TYPE_NORMAL;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setIndoorEnable(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void setMapType(int type) {
        mapType = type;
        changed();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        changed();
        return overlay;
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        changed();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        changed();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        changed();
    }

    void changed() {
        view.postInvalidate();
    }
}
