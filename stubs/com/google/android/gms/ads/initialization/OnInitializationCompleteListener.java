package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads: hears that initialising completed.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
