package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus ad SDK: hears the steps of one load.
 */
public interface LoadAdEveryLayerListener {
    void onBiddingStart(TPAdInfo tpAdInfo);

    void onBiddingEnd(TPAdInfo tpAdInfo);

    void onLoadAdStart(TPAdInfo tpAdInfo);

    void oneLayerLoaded(TPAdInfo tpAdInfo);

    void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo);

    void onAdAllLoaded(boolean isSuccess);
}
