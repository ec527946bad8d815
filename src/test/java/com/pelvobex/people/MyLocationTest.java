/*
 * Checks the two my-location screens opened with explicit coordinates. The map variant must centre
 * on the point with exactly one marker there, and clicking iv_location after the map was moved
 * must restore both. The other variant shows the given address and city as text.
 */
package com.pelvobex.people;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.pelvobex.people.ui.activity.LoadFragmentActivity;
import com.pelvobex.people.utils.JumpUtils;

import org.junit.Test;

public class MyLocationTest extends AppTest {
    /**
     * Positions are compared within 1e-9 degrees. The map must hold exactly one overlay, and a
     * non-Marker overlay fails with a ClassCastException.
     */
    private static void assertCentredWithMarker(BaiduMap map, double latitude, double longitude) {
        assertEquals(latitude, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(longitude, map.getMapStatus().target.longitude, 1e-9);
        assertEquals(1, map.getOverlays().size());
        LatLng marker = ((Marker) map.getOverlays().get(0)).getPosition();
        assertEquals(latitude, marker.latitude, 1e-9);
        assertEquals(longitude, marker.longitude, 1e-9);
    }

    @Test
    public void mapIsCentredOnTheGivenPointAndRecentres() {
        App.getIntance().initThreeSDK();
        JumpUtils.goLoadFragment(LoadFragmentActivity.LOADING_TYPE_MY_LOCATION, 30.55, 114.31, "解放大道1号", "武汉市");
        Activity screen = next(LoadFragmentActivity.class);
        BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        assertCentredWithMarker(map, 30.55, 114.31);
        // Moving the map to (31.23, 121.47) at zoom 12 first means the second check passes only if
        // the click recentres it.
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(31.23, 121.47), 12f));
        screen.findViewById(R.id.iv_location).performClick();
        assertCentredWithMarker(map, 30.55, 114.31);
    }

    @Test
    public void hwScreenShowsTheGivenAddressAndCity() {
        // This test does not call initThreeSDK before opening the screen.
        JumpUtils.goLoadFragment(LoadFragmentActivity.LOADING_TYPE_MY_LOCATION_HW, 30.55, 114.31, "解放大道1号", "武汉市");
        Activity screen = next(LoadFragmentActivity.class);
        assertEquals("解放大道1号", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("武汉市", ((TextView) screen.findViewById(R.id.tv_city)).getText().toString());
    }
}
