/*
 * Tests see onAdLoaded, then onAdShow, then onAdClicked or onAdClosed; a failed load gives only
 * onAdFailed.
 */
package com.zk.libthirdsdk.ads;

/**
 * The app's listener for one ad request. ZkAdsManager calls it on the main thread.
 */
public interface ZkAdListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onAdFailed(String error);
}
