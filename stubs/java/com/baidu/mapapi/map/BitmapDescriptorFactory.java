// Stand-in for the Baidu map SDK in this project: decodes marker images from the application's resources.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), resId);
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
