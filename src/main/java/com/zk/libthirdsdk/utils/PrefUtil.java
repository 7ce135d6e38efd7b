/*
 * Static int and long getters and setters over one private preferences file. The file is looked up
 * through the given context on every call, so nothing is cached here.
 */
package com.zk.libthirdsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's own SharedPreferences file, so the values last across app starts. A key that was
 * never stored reads as 0.
 */
public class PrefUtil {
    private static final String PREF_NAME = "zk_ads_pref";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning 0.
        return getPref(context).getInt(key, 0);
    }

    public static long getLong(Context context, String key) {
        return getPref(context).getLong(key, 0L);
    }

    public static void saveInt(Context context, String key, int value) {
        // apply updates memory at once and writes to disk later, so a get right after sees the
        // value, but a disk failure is not reported.
        getPref(context).edit().putInt(key, value).apply();
    }

    public static void saveLong(Context context, String key, long value) {
        getPref(context).edit().putLong(key, value).apply();
    }
}
