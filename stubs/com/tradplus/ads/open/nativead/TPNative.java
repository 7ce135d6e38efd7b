/*
 * Unlike the real SDK, which fills the layout with an ad network's content, this stub inflates the
 * caller's layout as it is, and reports an inflate exception as a show failure with code 2.
 */
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.StandInAdUnit;

/**
 * Stand-in for the TradPlus ad SDK's native ad: the loaded ad shows the caller's layout in the
 * caller's container.
 */
public class TPNative extends StandInAdUnit {
    private NativeAdListener listener;
    private NativeAd nativeAd;

    public TPNative(Context context, String unitId) {
        super(unitId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        startLoad();
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void onDestroy() {
        destroyed = true;
    }

    @Override
    protected void onLoaded(TPAdInfo info) {
        nativeAd = new NativeAd();
        listener.onAdLoaded(info, nativeAd);
    }

    @Override
    protected void onLoadFailed(TPAdError error, TPAdInfo info) {
        listener.onAdLoadFailed(error);
    }

    @Override
    protected void onClicked(TPAdInfo info) {
        listener.onAdClicked(info);
    }

    public class NativeAd extends TPBaseAd {
        /** Inflates layoutId into the container: impression, or show-failed when it can't. */
        public void showAd(ViewGroup container, int layoutId, String sceneId) {
            View view;
            try {
                view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
            } catch (RuntimeException e) {
                post(() -> listener.onAdShowFailed(new TPAdError(2, "layout can't be inflated: " + e.getMessage()), adInfo));
                return;
            }
            container.addView(shown(view));
            post(() -> listener.onAdImpression(adInfo));
        }
    }
}
