package com.tradplus.ads.open.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.StandInAdUnit;

/**
 * Stand-in for the TradPlus ad SDK's splash ad: a green placeholder in the container, which
 * removes itself and reports closed after SHOW_TIME_MS.
 */
public class TPSplash extends StandInAdUnit {
    private static final long SHOW_TIME_MS = 5000L;
    private SplashAdListener listener;

    public TPSplash(Context context, String unitId) {
        super(unitId);
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** The stand-in shows only through showAd, so the container given here is not used. */
    public void loadAd(ViewGroup container) {
        startLoad();
    }

    public void showAd(final ViewGroup container) {
        if (!isReady()) return;
        if (container == null) {
            post(() -> listener.onAdShowFailed(new TPAdError(3, "splash container is null"), adInfo));
            return;
        }
        final View view = shown(placeholder(container.getContext(), 0xFF2E7D32));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(() -> listener.onAdImpression(adInfo));
        postDelayed(() -> {
            container.removeView(view);
            listener.onAdClosed(adInfo);
        }, SHOW_TIME_MS);
    }

    @Override
    protected void onLoaded(TPAdInfo info) {
        listener.onAdLoaded(info, new TPBaseAd());
    }

    @Override
    protected void onLoadFailed(TPAdError error, TPAdInfo info) {
        listener.onAdLoadFailed(error);
    }

    @Override
    protected void onClicked(TPAdInfo info) {
        listener.onAdClicked(info);
    }
}
