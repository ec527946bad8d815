/*
 * Writes debug messages to Logcat under the one fixed tag "people".
 */
package com.pelvobex.people.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "people";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
