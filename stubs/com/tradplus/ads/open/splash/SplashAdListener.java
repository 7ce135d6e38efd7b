package com.tradplus.ads.open.splash;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

/**
 * Stand-in for the TradPlus ad SDK: hears one splash ad's load and show. Each call does nothing
 * until it is overridden.
 */
public class SplashAdListener {
    public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
    }

    public void onAdLoadFailed(TPAdError tpAdError) {
    }

    public void onAdImpression(TPAdInfo tpAdInfo) {
    }

    public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
    }

    public void onAdClicked(TPAdInfo tpAdInfo) {
    }

    public void onAdClosed(TPAdInfo tpAdInfo) {
    }
}
