package com.tradplus.ads.open.nativead;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

/**
 * Stand-in for the TradPlus ad SDK: hears one native ad's load and show.
 */
public interface NativeAdListener {
    void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd);

    void onAdLoadFailed(TPAdError tpError);

    void onAdImpression(TPAdInfo tpAdInfo);

    void onAdShowFailed(TPAdError tpError, TPAdInfo tpAdInfo);

    void onAdClicked(TPAdInfo tpAdInfo);

    void onAdClosed(TPAdInfo tpAdInfo);
}
