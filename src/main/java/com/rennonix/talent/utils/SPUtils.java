/*
 * Wraps the app's default SharedPreferences. put picks the editor method by the value's runtime
 * type and get picks the getter by the default value's type, so a key must be read with a default
 * of the type it was stored with.
 */
package com.rennonix.talent.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.rennonix.talent.App;

/**
 * The default SharedPreferences, stored and read by the value's type.
 */
public class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getDefaultInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        // A null value removes the key instead of storing anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a String or a Double, is stored as its toString text: 1.5d
            // can be read back only as the string "1.5".
            editor.putString(key, value.toString());
        }
        // apply changes the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    public Object get(String key, Object defaultValue) {
        SharedPreferences preferences = preferences();
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // A null or String default reads a string; a default of any other unlisted type fails the
        // String cast.
        return preferences.getString(key, (String) defaultValue);
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    public void clear() {
        preferences().edit().clear().apply();
    }
}
