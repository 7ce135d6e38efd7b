/*
 * Unlike the real SDK, which fetches ads from ad networks, this stub loads a local placeholder
 * through StandInAdUnit, shows it in a Dialog, and replays a single-layer load to any layer
 * listener.
 */
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.StandInAdUnit;

/**
 * Stand-in for the TradPlus ad SDK's interstitial: shown as a Dialog on the activity, holding an
 * orange placeholder. Impression when the dialog shows, closed when it is dismissed.
 */
public class TPInterstitial extends StandInAdUnit {
    private InterstitialAdListener listener;
    private LoadAdEveryLayerListener layerListener;

    /** The flag is kept for the callers; the stand-in has no use for it. */
    public TPInterstitial(Context context, String unitId, boolean flag) {
        super(unitId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener layerListener) {
        this.layerListener = layerListener;
    }

    public void loadAd() {
        startLoad();
    }

    public void showAd(Activity activity, String sceneId) {
        if (!isReady()) return;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(shown(placeholder(activity, 0xFFE65100)),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnShowListener(d -> listener.onAdImpression(adInfo));
        dialog.setOnDismissListener(d -> listener.onAdClosed(adInfo));
        dialog.show();
    }

    @Override
    protected void onLoaded(TPAdInfo info) {
        if (layerListener != null) {
            layerListener.onLoadAdStart(info);
            layerListener.oneLayerLoaded(info);
            layerListener.onAdAllLoaded(true);
        }
        listener.onAdLoaded(info);
    }

    @Override
    protected void onLoadFailed(TPAdError error, TPAdInfo info) {
        if (layerListener != null) {
            layerListener.onLoadAdStart(info);
            layerListener.oneLayerLoadFailed(error, info);
            layerListener.onAdAllLoaded(false);
        }
        listener.onAdFailed(error);
    }

    @Override
    protected void onClicked(TPAdInfo info) {
        listener.onAdClicked(info);
    }
}
