package com.tradplus.ads.base.bean;

/**
 * Stand-in for the TradPlus ad SDK: a loaded ad.
 */
public class TPBaseAd {
}
