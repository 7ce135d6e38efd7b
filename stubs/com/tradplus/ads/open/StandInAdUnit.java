package com.tradplus.ads.open;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus ad SDK, which no registry here serves: what its interstitial, native
 * and splash ads share. A load answers later on the main looper: failed while the SDK is not
 * initialised, loaded otherwise, and the ad is ready until it is shown. A shown ad is a
 * solid-coloured view that reports its clicks. Once destroyed, an ad makes no more callbacks.
 */
public abstract class StandInAdUnit {
    private final String unitId;
    protected TPAdInfo adInfo;
    protected boolean destroyed;
    private boolean ready;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected StandInAdUnit(String unitId) {
        this.unitId = unitId;
    }

    public boolean isReady() {
        return ready;
    }

    protected void startLoad() {
        final long start = SystemClock.uptimeMillis();
        ready = false;
        post(() -> {
            adInfo = new TPAdInfo("stand-in", unitId, SystemClock.uptimeMillis() - start);
            // Here every load succeeds once the SDK is initialised, unlike TradPlus, where a load
            // can still fail when no ad network has an ad to serve.
            if (TradPlusSdk.isInitialised()) {
                ready = true;
                onLoaded(adInfo);
            } else {
                onLoadFailed(new TPAdError(1, "TradPlus SDK is not initialised"), adInfo);
            }
        });
    }

    /** Runs the task later on the main looper, unless the ad is destroyed by then. */
    protected void post(Runnable task) {
        postDelayed(task, 0L);
    }

    protected void postDelayed(Runnable task, long delayMs) {
        mainHandler.postDelayed(() -> {
            if (!destroyed) task.run();
        }, delayMs);
    }

    /** A solid-coloured view with the word "Ad". */
    protected TextView placeholder(Context viewContext, int color) {
        TextView view = new TextView(viewContext);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setText("Ad");
        return view;
    }

    /** Uses up the loaded ad for this view, whose clicks reach onClicked. */
    protected <V extends View> V shown(V view) {
        ready = false;
        view.setOnClickListener(v -> {
            if (!destroyed) onClicked(adInfo);
        });
        return view;
    }

    protected abstract void onLoaded(TPAdInfo info);

    protected abstract void onLoadFailed(TPAdError error, TPAdInfo info);

    protected abstract void onClicked(TPAdInfo info);
}
