package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads: the result of initialising, which the stand-in always completes.
 */
public class InitializationStatus {
}
