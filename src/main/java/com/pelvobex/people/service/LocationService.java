/*
 * Wraps one Baidu LocationClient configured at construction; listeners are added and removed
 * separately, and start is guarded so a repeated call does not restart a running client.
 */
package com.pelvobex.people.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one location client: high accuracy, gcj02 coordinates, with address, a fix every 10 s.
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        // The application context keeps the client from holding an activity.
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        // Scan span in milliseconds: 10000 gives one location update every 10 seconds after start.
        option.setScanSpan(10000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void start() {
        if (!client.isStarted()) client.start();
    }

    public void stop() {
        // stop is unconditional, unlike start.
        client.stop();
    }
}
