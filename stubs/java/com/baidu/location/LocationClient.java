// Stand-in for the Baidu location SDK in this project: reports the fixes of the host's LocationManager (gps and network providers),
// with address and city from the host's Geocoder, to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private static final String TAG = "LocationClient";

    private final Context context;
    private final LocationManager manager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final LocationListener updates = this::report;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        List<String> providers = providers();
        try {
            Location last = null;
            for (String provider : providers) {
                if (last == null) {
                    last = manager.getLastKnownLocation(provider);
                }
            }
            if (last != null) {
                Location fix = last;
                mainHandler.post(() -> report(fix));
            }
            if (last == null || option.scanSpan >= 1000) {
                for (String provider : providers) {
                    manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0, updates, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission, nothing to report", e);
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
        manager.removeUpdates(updates);
    }

    public boolean isStarted() {
        return started;
    }

    /** gps unless it is off, and network; only those the host has. */
    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        if (option.openGps) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        wanted.add(LocationManager.NETWORK_PROVIDER);
        wanted.retainAll(manager.getAllProviders());
        return wanted;
    }

    /** Runs on the main thread. With a scan span below 1000 ms only one fix is reported per start. */
    private void report(Location fix) {
        if (!started) {
            return;
        }
        if (option.scanSpan < 1000) {
            manager.removeUpdates(updates);
        }
        String address = null;
        String city = null;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0).getAddressLine(0);
                    city = found.get(0).getLocality();
                }
            } catch (IOException | IllegalArgumentException e) {
                Log.w(TAG, "no address for the fix", e);
            }
        }
        // Only the GPS and network types are ever produced here, taken from the host provider's
        // name. The Baidu SDK can also report other types, such as offline or error codes, which
        // listeners here never see.
        int type = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), address, city, type);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
