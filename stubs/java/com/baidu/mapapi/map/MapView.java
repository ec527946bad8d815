// Stand-in for the Baidu map SDK in this project: a FrameLayout that keeps one BaiduMap and draws its polylines and markers
// (Web Mercator around the map status target) over a plain background, with zoom controls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final ZoomControls zoomControls;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean paused;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(v -> zoomBy(1));
        zoomControls.setOnZoomOutClickListener(v -> zoomBy(-1));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus status = map.getMapStatus();
        if (status.target != null) {
            outState.putDouble("mapview_target_lat", status.target.latitude);
            outState.putDouble("mapview_target_lng", status.target.longitude);
        }
        outState.putFloat("mapview_zoom", status.zoom);
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void zoomBy(float delta) {
        map.setMapStatus(new MapStatusUpdate(null, map.getMapStatus().zoom + delta));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MapStatus status = map.getMapStatus();
        if (paused || status.target == null) {
            return;
        }
        List<Overlay> overlays = map.getOverlays();
        overlays.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
        for (Overlay overlay : overlays) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                Path path = new Path();
                for (int i = 0; i < line.getPoints().size(); i++) {
                    float[] xy = toScreen(line.getPoints().get(i), status);
                    if (i == 0) {
                        path.moveTo(xy[0], xy[1]);
                    } else {
                        path.lineTo(xy[0], xy[1]);
                    }
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.width);
                paint.setColor(line.color);
                canvas.drawPath(path, paint);
            } else if (overlay instanceof Marker && ((Marker) overlay).icon != null) {
                Marker marker = (Marker) overlay;
                float[] xy = toScreen(marker.getPosition(), status);
                canvas.drawBitmap(marker.icon.bitmap, xy[0] - marker.icon.bitmap.getWidth() / 2f,
                        xy[1] - marker.icon.bitmap.getHeight(), null);
            }
        }
    }

    /** Web Mercator pixel position of a point, with the status target at the centre of the view. */
    private float[] toScreen(LatLng point, MapStatus status) {
        double worldSize = 256 * Math.pow(2, status.zoom);
        return new float[] {
                (float) ((mercatorX(point) - mercatorX(status.target)) * worldSize + getWidth() / 2.0),
                (float) ((mercatorY(point) - mercatorY(status.target)) * worldSize + getHeight() / 2.0)};
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
