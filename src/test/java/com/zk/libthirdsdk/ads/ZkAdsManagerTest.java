/*
 * Checks ZkAdsManager's rules under Robolectric against the TradPlus classes on the test path. The
 * rules covered are: initialisation only in the main process and only once, load failure without
 * initialisation, the interstitial's first-two-requests skip, its 40 s spacing, its 60-a-day cap
 * and its 250 ms show delay, and the placing of native and splash ads in containers. Each test
 * records listener calls with Recorder and compares the exact list, so an extra or a missing
 * callback fails it. Callbacks arrive as main-looper tasks, so a test advances the looper before
 * it asserts.
 */
package com.zk.libthirdsdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tradplus.ads.open.TradPlusSdk;
import com.zk.libthirdsdk.utils.PrefUtil;
import com.zk.libthirdsdk.utils.SysUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZkAdsManagerTest {
    private Activity activity;
    private ZkAdsManager manager;

    /** Records each listener call as its name, with the error after onAdFailed. */
    static class Recorder implements ZkAdListener {
        /**
         * Kept in call order, so comparing with a List.of checks the order as well as the content.
         */
        final List<String> calls = new ArrayList<>();

        public void onAdLoaded() { calls.add("loaded"); }

        public void onAdShow() { calls.add("show"); }

        public void onAdClicked() { calls.add("clicked"); }

        public void onAdClosed() { calls.add("closed"); }

        public void onAdFailed(String error) { calls.add("failed: " + error); }
    }

    @Before
    public void setUp() throws Exception {
        // The singleton and the SDK's init state are static, and Robolectric keeps them between tests.
        setStatic(ZkAdsManager.class, "instance", null);
        // With appId null, TradPlusSdk.isInitialised is false until initSdk is called again.
        setStatic(TradPlusSdk.class, "appId", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = ZkAdsManager.getInstance();
    }

    /**
     * getDeclaredField throws NoSuchFieldException when the name no longer exists, so setUp fails
     * outright after a rename. setAccessible allows writes to private static fields, and the null
     * target works because the field is static.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private void runLooper() {
        // idle runs only the tasks already due, so delayed posts, such as the 250 ms show, stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void runLooperFor(long ms) {
        // Moves the looper clock forward by ms and runs every task that falls due along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void setProcessName(String name) {
        // Replaces the process list with a single entry for this pid, so
        // SysUtils.getCurrentProcessName returns name.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.pid = Process.myPid();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void initAdsInitialisesOnceInTheMainProcessOnly() throws Exception {
        // A null context must not throw; otherwise the test ends with the exception.
        manager.initAds(null);
        setProcessName(activity.getPackageName() + ":push");
        manager.initAds(activity);
        assertNull(getStatic(TradPlusSdk.class, "appId"));

        setProcessName(activity.getPackageName());
        manager.initAds(activity);
        assertEquals("YOUR_TRADPLUS_APP_ID", getStatic(TradPlusSdk.class, "appId"));
        // Clearing appId and calling again shows that a second initAds on the same manager does
        // not reach initSdk.
        setStatic(TradPlusSdk.class, "appId", null);
        manager.initAds(activity);
        assertNull(getStatic(TradPlusSdk.class, "appId"));
    }

    @Test
    public void loadFailsWhenTheSdkWasNotInitialised() {
        setProcessName(activity.getPackageName() + ":push");
        Recorder listener = new Recorder();
        manager.loadSplash(activity, new FrameLayout(activity), listener);
        runLooper();
        // The message is TPAdError(1, "TradPlus SDK is not initialised") from StandInAdUnit, in
        // the form errorcode=<code>, msg=<message>.
        assertEquals(List.of("failed: errorcode=1, msg=TradPlus SDK is not initialised"), listener.calls);
    }

    /** Makes the next interstitial request pass the first-two-requests rule. */
    private void passFirstRequests() {
        // 2 is the count that interstitialSkipsTheFirstTwoRequestsEver leaves behind, so the next
        // request is treated as the third.
        PrefUtil.saveInt(activity, "key_first_req_count", 2);
    }

    @Test
    public void interstitialShowsAd250msAfterLoadingAndCountsTheImpression() {
        Recorder listener = new Recorder();
        // Three calls: the first two are skipped, so only the third loads and the listener hears a
        // single loaded.
        manager.loadInterstitialAd(activity, listener);
        manager.loadInterstitialAd(activity, listener);
        manager.loadInterstitialAd(activity, listener);
        runLooper();
        assertEquals(List.of("loaded"), listener.calls);
        // At 249 ms the delayed show is not yet due; one more millisecond makes 250 ms, and the
        // dialog appears.
        runLooperFor(249);
        assertNull(ShadowDialog.getLatestDialog());

        // before and the clock read after the show bracket it, so key_used_last_time must hold the
        // time of this show.
        long before = System.currentTimeMillis();
        runLooperFor(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("loaded", "show"), listener.calls);
        // The daily key ends in today's yyyy-MM-dd, so on a new day it reads as 0 again.
        String todayKey = "key_show_count_used_" + SysUtils.getDateTime();
        assertEquals(1, PrefUtil.getInt(activity, todayKey));
        long lastShow = PrefUtil.getLong(activity, "key_used_last_time");
        assertTrue(lastShow >= before && lastShow <= System.currentTimeMillis());

        dialog.dismiss();
        // Dismissing does not record closed by itself; closed appears only once the looper runs.
        runLooper();
        assertEquals(List.of("loaded", "show", "closed"), listener.calls);
    }

    @Test
    public void interstitialSkipsTheFirstTwoRequestsEver() {
        Recorder listener = new Recorder();
        manager.loadInterstitialAd(activity, listener);
        manager.loadInterstitialAd(activity, listener);
        runLooperFor(1000);
        // The two skipped requests give no callback at all, not even a failure.
        assertEquals(List.of(), listener.calls);
        assertEquals(2, PrefUtil.getInt(activity, "key_first_req_count"));
    }

    @Test
    public void interstitialWaitsMoreThan40sAfterTheLastShow() {
        passFirstRequests();
        Recorder listener = new Recorder();
        // 39 s since the last show is too soon, so the request gives no callback.
        PrefUtil.saveLong(activity, "key_used_last_time", System.currentTimeMillis() - 39000L);
        manager.loadInterstitialAd(activity, listener);
        runLooper();
        assertEquals(List.of(), listener.calls);

        // At 41 s the same listener hears loaded, so its list holds only that one call.
        PrefUtil.saveLong(activity, "key_used_last_time", System.currentTimeMillis() - 41000L);
        manager.loadInterstitialAd(activity, listener);
        runLooper();
        assertEquals(List.of("loaded"), listener.calls);
    }

    @Test
    public void interstitialDailyCapBlocksFrom60Shows() {
        passFirstRequests();
        String todayKey = "key_show_count_used_" + SysUtils.getDateTime();
        Recorder listener = new Recorder();
        PrefUtil.saveInt(activity, todayKey, 60);
        manager.loadInterstitialAd(activity, listener);
        runLooper();
        assertEquals(List.of(), listener.calls);

        // 60 shows today blocked the request; 59 is under the cap, so this request loads.
        PrefUtil.saveInt(activity, todayKey, 59);
        manager.loadInterstitialAd(activity, listener);
        runLooper();
        assertEquals(List.of("loaded"), listener.calls);
    }

    @Test
    public void nativeShowsItsLayoutInTheContainer() {
        FrameLayout container = new FrameLayout(activity);
        // A child added before the load must be gone afterwards, so the container ends with the ad
        // view alone.
        container.addView(new TextView(activity));
        Recorder listener = new Recorder();
        manager.loadNative(activity, container, listener);
        runLooper();
        assertEquals(List.of("loaded", "show"), listener.calls);
        assertEquals(1, container.getChildCount());
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());

        // The click is recorded without a looper run, because the shown view calls onClicked
        // directly.
        container.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "show", "clicked"), listener.calls);
    }

    @Test
    public void nativeWithoutContainerShowsNothingAndANewLoadReplacesTheOld() {
        Recorder noContainer = new Recorder();
        // With a null container no callback arrives, not even loaded.
        manager.loadNative(activity, null, noContainer);
        runLooper();
        assertEquals(List.of(), noContainer.calls);

        FrameLayout container = new FrameLayout(activity);
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        manager.loadNative(activity, container, first);
        // This second load on the same container comes before the looper runs. The first listener
        // must then hear nothing, which StandInAdUnit does only for a destroyed ad, whose queued
        // callbacks it drops.
        manager.loadNative(activity, container, second);
        runLooper();
        assertEquals(List.of(), first.calls);
        assertEquals(List.of("loaded", "show"), second.calls);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void splashShowsInTheContainerUntilItCloses() {
        FrameLayout container = new FrameLayout(activity);
        Recorder listener = new Recorder();
        manager.loadSplash(activity, container, listener);
        runLooper();
        assertEquals(List.of("loaded", "show"), listener.calls);
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());

        // Past the 8 s load timeout: the load answered, so no timeout failure follows.
        runLooperFor(9000);
        // closed comes from the splash's own 5000 ms timer after the show, which also removes the
        // ad view from the container.
        assertEquals(List.of("loaded", "show", "closed"), listener.calls);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashWithoutActivityFailsAtOnce() {
        Recorder listener = new Recorder();
        manager.loadSplash(null, new FrameLayout(activity), listener);
        // Asserted with no looper run, so the null activity must be reported synchronously.
        assertEquals(List.of("failed: activity == null"), listener.calls);
    }
}
