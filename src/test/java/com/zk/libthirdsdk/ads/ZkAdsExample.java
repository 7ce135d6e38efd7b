/*
 * Builds one activity whose content is a LinearLayout holding a splash FrameLayout and a native
 * FrameLayout. It starts the ad manager, then asks for a splash ad, a native ad and three
 * interstitials, with listeners that print each call. Nothing runs until the Robolectric main
 * looper is advanced. One second lets the loads answer and the ads show; the test then prints the
 * containers and the dialog state. Finally it dismisses the dialog and advances five more seconds
 * to print the splash container after the splash's timed close.
 */
package com.zk.libthirdsdk.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The library's example, run on Robolectric: what an app does with ZkAdsManager. It prints each
 * listener call and what the containers hold. Run it with: mvn -q test -Dtest=ZkAdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class ZkAdsExample {

    /**
     * kind starts each printed line, so interleaved output still tells the ad types apart.
     */
    static ZkAdListener printing(final String kind) {
        return new ZkAdListener() {
            public void onAdLoaded() { System.out.println(kind + ": onAdLoaded"); }

            public void onAdShow() { System.out.println(kind + ": onAdShow"); }

            public void onAdClicked() { System.out.println(kind + ": onAdClicked"); }

            public void onAdClosed() { System.out.println(kind + ": onAdClosed"); }

            public void onAdFailed(String error) { System.out.println(kind + ": onAdFailed " + error); }
        };
    }

    /**
     * A TextView child prints as its text in brackets, any other child as [view], and no children
     * as (empty); one "Ad" TextView gives [Ad].
     */
    static String contents(ViewGroup container) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            text.append(container.getChildAt(i) instanceof TextView ? "[" + ((TextView) container.getChildAt(i)).getText() + "]" : "[view]");
        }
        return text.length() == 0 ? "(empty)" : text.toString();
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        FrameLayout splashContainer = new FrameLayout(activity);
        FrameLayout nativeContainer = new FrameLayout(activity);
        screen.addView(splashContainer);
        screen.addView(nativeContainer);
        activity.setContentView(screen);

        ZkAdsManager ads = ZkAdsManager.getInstance();
        ads.initAds(activity);
        ads.loadSplash(activity, splashContainer, printing("splash"));
        ads.loadNative(activity, nativeContainer, printing("native"));
        // Three requests, because ZkAdsManagerTest finds that the first two interstitial requests
        // ever are skipped, so only the third loads.
        for (int i = 1; i <= 3; i++) {
            System.out.println("interstitial: request " + i);
            ads.loadInterstitialAd(activity, printing("interstitial"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("splash container: " + contents(splashContainer));
        System.out.println("native container: " + contents(nativeContainer));
        // getLatestDialog is null when no dialog was shown, so this line would throw rather than
        // print false.
        System.out.println("interstitial dialog showing: " + ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("splash container: " + contents(splashContainer));
    }
}
