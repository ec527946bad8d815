/*
 * Reads and writes single values in one private preferences file named "people", reached through
 * App.getContext() on every call. getParam and setParam both branch on the runtime type of the
 * value passed. Only String, Boolean, Integer, Long and Float are supported. Any other type, null
 * included, matches no branch and throws IllegalArgumentException.
 */
package com.pelvobex.people.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvobex.people.App;

/**
 * Values kept in the app's SharedPreferences. A value comes back as the type of its default.
 */
public class SPUtils {
    private static final String FILE_NAME = "people";

    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        // The default picks the getter, so a key stored as an Integer but read with a String
        // default makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof String) return sp.getString(key, (String) defaultObject);
        if (defaultObject instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultObject);
        if (defaultObject instanceof Integer) return sp.getInt(key, (Integer) defaultObject);
        if (defaultObject instanceof Long) return sp.getLong(key, (Long) defaultObject);
        if (defaultObject instanceof Float) return sp.getFloat(key, (Float) defaultObject);
        throw new IllegalArgumentException("unsupported type for " + key);
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object instanceof String) editor.putString(key, (String) object);
        else if (object instanceof Boolean) editor.putBoolean(key, (Boolean) object);
        else if (object instanceof Integer) editor.putInt(key, (Integer) object);
        else if (object instanceof Long) editor.putLong(key, (Long) object);
        else if (object instanceof Float) editor.putFloat(key, (Float) object);
        else throw new IllegalArgumentException("unsupported type for " + key);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getParam already sees the new value.
        editor.apply();
    }
}
