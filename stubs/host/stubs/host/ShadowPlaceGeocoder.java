/*
 * Stand-in for a part of the Android host that Robolectric lacks: a geocoder that knows places. Robolectric's own
 * answers only for the one Geocoder object a test configures; this one answers every Geocoder from the places
 * known to the host, nearest first.
 */
package stubs.host;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowPlaceGeocoder {
    public static final List<Address> places = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> nearest = new ArrayList<>(places);
        nearest.sort(Comparator.comparingDouble(a -> Math.hypot(a.getLatitude() - latitude, a.getLongitude() - longitude)));
        return new ArrayList<>(nearest.subList(0, Math.min(maxResults, nearest.size())));
    }
}
