package com.tradplus.ads.base.bean;

/**
 * Stand-in for the TradPlus ad SDK: a loaded ad.
 */
public class TPBaseAd {
    protected final TPAdInfo adInfo;

    public TPBaseAd(TPAdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
