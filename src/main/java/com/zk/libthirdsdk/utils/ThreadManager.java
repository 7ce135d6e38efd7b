/*
 * Lazily makes one Handler on the main looper and posts every task to it, so tasks run on the main
 * thread in order of due time, from any calling thread.
 */
package com.zk.libthirdsdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, at once or after a delay.
 */
public class ThreadManager {
    private static Handler mainHandler;

    public static synchronized void initialize() {
        // Synchronized so that two first callers cannot each create a Handler.
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void executeOnMainThread(Runnable task) {
        executeOnMainThreadDelay(task, 0L);
    }

    public static void executeOnMainThreadDelay(Runnable task, long delayMs) {
        initialize();
        mainHandler.postDelayed(task, delayMs);
    }
}
