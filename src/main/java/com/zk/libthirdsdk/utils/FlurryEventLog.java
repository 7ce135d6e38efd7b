/*
 * Sends one named analytics event to Flurry, with a single "msg" parameter, and echoes it to the
 * debug log. Callers pass one of the string constants below as eventId. The constants hold no
 * state, and logRecord keeps none between calls.
 */
package com.zk.libthirdsdk.utils;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Flurry event ids of the ad steps, each holding its own name, and the call that logs them.
 */
public class FlurryEventLog {
    private static final String TAG = "FlurryEventLog";

    /**
     * logEvent sends the string value, not the field name, so changing a value changes the event
     * that is recorded.
     */
    public static final String ad_chaping_001 = "ad_chaping_001";
    public static final String ad_chaping_002 = "ad_chaping_002";
    public static final String ad_chaping_003 = "ad_chaping_003";
    public static final String ad_chaping_004 = "ad_chaping_004";
    public static final String ad_chaping_005 = "ad_chaping_005";
    public static final String ad_chaping_006 = "ad_chaping_006";
    public static final String ad_chaping_007 = "ad_chaping_007";
    public static final String ad_chaping_008 = "ad_chaping_008";
    public static final String ad_chaping_009 = "ad_chaping_009";
    public static final String ad_native_001 = "ad_native_001";
    public static final String ad_native_002 = "ad_native_002";
    public static final String ad_native_003 = "ad_native_003";
    public static final String ad_native_004 = "ad_native_004";
    public static final String ad_native_005 = "ad_native_005";
    public static final String ad_native_006 = "ad_native_006";
    public static final String ad_splash_001 = "ad_splash_001";
    public static final String ad_splash_003 = "ad_splash_003";
    public static final String ad_splash_004 = "ad_splash_004";
    public static final String ad_splash_005 = "ad_splash_005";
    public static final String ad_splash_006 = "ad_splash_006";
    public static final String ad_splash_007 = "ad_splash_007";
    public static final String ad_splash_008 = "ad_splash_008";

    /**
     * Logs the Flurry event eventId with msg as its "msg" parameter.
     */
    public static void logRecord(String eventId, String msg) {
        // Every step sits inside the try, so any Throwable is printed and swallowed and the
        // caller's ad step goes on. That includes Errors, which catch Exception would miss.
        try {
            Map<String, String> params = new HashMap<>();
            // A null msg is stored as is, because HashMap accepts null values.
            params.put("msg", msg);
            FlurryAgent.logEvent(eventId, params);
            // Runs only when logEvent returned normally; e.g. logRecord(ad_native_003, "ok")
            // writes "logRecord eventId:ad_native_003, msg:ok".
            LogEx.getInstance().d(TAG, "logRecord eventId:" + eventId + ", msg:" + msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
