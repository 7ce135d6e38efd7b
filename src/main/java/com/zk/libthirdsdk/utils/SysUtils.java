/*
 * Static helpers about the running process: today's date as text, whether the caller is on the
 * main thread, and the current process name, found by pid.
 */
package com.zk.libthirdsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SysUtils {

    /**
     * Today's local date, e.g. 2026-12-15: it changes once a day, and only then.
     */
    public static String getDateTime() {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII, and the default time zone decides when the day turns.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static boolean isMainThread() {
        // A thread with no looper gets null here, which never equals the main looper, so the
        // result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The name of the process that runs this call, or null when the system does not list it.
     */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service and a null list both end in null. Otherwise the entry whose pid
        // matches this process gives the name.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) return info.processName;
            }
        }
        return null;
    }
}
