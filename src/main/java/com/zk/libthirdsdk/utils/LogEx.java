/*
 * One shared logger whose methods pass the tag and message unchanged to android.util.Log at debug,
 * info or error level.
 */
package com.zk.libthirdsdk.utils;

import android.util.Log;

/**
 * The library's log writer over android.util.Log. tcld and tcle write the ad steps' debug and
 * error lines.
 */
public class LogEx {
    /**
     * Created when the class loads, so getInstance needs no lock and never returns null.
     */
    private static final LogEx instance = new LogEx();

    public static LogEx getInstance() {
        return instance;
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void tcld(String tag, String msg) {
        d(tag, msg);
    }

    public void tcle(String tag, String msg) {
        e(tag, msg);
    }
}
