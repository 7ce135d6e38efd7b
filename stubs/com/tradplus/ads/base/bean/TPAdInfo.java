package com.tradplus.ads.base.bean;

/**
 * Stand-in for the TradPlus ad SDK: what is known of one ad load.
 */
public class TPAdInfo {
    public String adSourceName;
    public String adUnitId;
    /** How long the load took, in ms. */
    public long loadTime;

    public TPAdInfo(String adSourceName, String adUnitId, long loadTime) {
        this.adSourceName = adSourceName;
        this.adUnitId = adUnitId;
        this.loadTime = loadTime;
    }
}
