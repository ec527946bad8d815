// Stand-in for the Baidu map SDK in this project: keeps the application Context (for resources) and the chosen coordinate type.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        SDKInitializer.context = app != null ? app : context;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    /** The Context given to initialize; BitmapDescriptorFactory decodes resources with it. */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("SDKInitializer.initialize was not called");
        }
        return context;
    }
}
