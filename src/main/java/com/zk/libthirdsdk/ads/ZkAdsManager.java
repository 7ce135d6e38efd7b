/*
 * Loads and shows splash, interstitial and native ads through the TradPlus SDK and reports each
 * outcome to a caller's ZkAdListener, logging Flurry events along the way. A single shared
 * instance holds the SDK ad objects, the initialized flag and the application context. Each load
 * method runs initAds first if needed, builds or reuses an SDK ad object, attaches listeners, and
 * relays SDK callbacks through private helpers that forward to the ZkAdListener. Interstitial
 * requests pass a persisted first-requests counter, a daily show cap and a minimum gap since the
 * last show, and interstitialShowSuc writes the last two. Splash loads are bounded by an 8-second
 * timeout posted to a main-looper Handler.
 */
package com.zk.libthirdsdk.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;
import com.zk.libthirdsdk.R;
import com.zk.libthirdsdk.utils.FlurryEventLog;
import com.zk.libthirdsdk.utils.LogEx;
import com.zk.libthirdsdk.utils.PrefUtil;
import com.zk.libthirdsdk.utils.SysUtils;
import com.zk.libthirdsdk.utils.ThreadManager;

public class ZkAdsManager {
    private static String TAG = "ZkAdsManager";
    /**
     * Set to true only after the process check in initAds passes, so calls made from a secondary
     * process leave it false and each later load call tries initAds again.
     */
    private boolean isSdkInit = false;

    /**
     * Reused by loadSplash when it is already ready; otherwise replaced by a new instance on each
     * splash request.
     */
    private TPSplash mTpSplash; //开屏
    /**
     * Cleared to null on close, on load failure and when showing throws, so the next
     * loadInterstitialAd builds a fresh object; otherwise kept and possibly already loaded.
     */
    private TPInterstitial mTpInterstitial;//插屏
    /**
     * Application context stored by initAds; it stays null until initAds gets past its checks, and
     * the load methods pass it to PrefUtil and to the SDK constructors when no Activity is given.
     */
    private Context mContext;
    /**
     * The listener from the most recent loadSplash call; the timeout handler reads it, so a newer
     * splash request redirects a pending timeout failure to the newer listener.
     */
    private ZkAdListener splashAdListener;//开屏监听器

    private static ZkAdsManager instance;
    /**
     * Destroyed and replaced on every loadNative call, so only one native ad object is held at a
     * time.
     */
    private TPNative mTpNative;//原生广告

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ZkAdsManager getInstance() {
        if (instance == null) {
            synchronized (ZkAdsManager.class) {
                if (instance == null) {
                    instance = new ZkAdsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Records one interstitial impression: today's counter goes up by one (for example 5 becomes
     * 6) and the current time is saved as the last show, the two values loadInterstitialAd checks
     * before requesting again.
     */
    private void interstitialShowSuc(Context mContext) {
        String dateTime = SysUtils.getDateTime();
        // Built the same way as the key in loadInterstitialAd; a new date string gives a new key,
        // so counts from earlier days are never read.
        String keyCountUsed = "key_show_count_used_" + dateTime;//今日 插屏广告展示次数Key
        int showCountUsed = PrefUtil.getInt(mContext, keyCountUsed);
        PrefUtil.saveInt(mContext, keyCountUsed, showCountUsed + 1);//SP保存当前插屏广告已展示次数(+1)
        PrefUtil.saveLong(mContext, "key_used_last_time", System.currentTimeMillis());//SP保存最近一次插屏广告展示时间
        FlurryEventLog.logRecord(FlurryEventLog.ad_chaping_004, "插屏广告展示成功");
    }

    /**
     * Forwards a click to the listener. A null listener is ignored; on the main thread the call is
     * made directly, otherwise it is handed to ThreadManager.executeOnMainThread. Any Throwable
     * from the listener is caught and printed so it does not escape into the SDK callback that
     * called this.
     */
    private void onAdClicked(final ZkAdListener zkAdListener) {
        if (zkAdListener == null) return;
        try {
            if (SysUtils.isMainThread()) {
                zkAdListener.onAdClicked();
            } else {
                // The posted runnable has its own try block because the outer one cannot catch an
                // exception thrown later when the runnable runs.
                ThreadManager.executeOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            zkAdListener.onAdClicked();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dispatch as onAdClicked, for close events.
     */
    private void onAdClosed(final ZkAdListener zkAdListener) {
        if (zkAdListener == null) return;
        try {
            if (SysUtils.isMainThread()) {
                zkAdListener.onAdClosed();
            } else {
                ThreadManager.executeOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            zkAdListener.onAdClosed();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dispatch as onAdClicked, passing the error text through unchanged.
     */
    private void onAdFailed(final ZkAdListener zkAdListener, final String error) {
        if (zkAdListener == null) return;
        try {
            if (SysUtils.isMainThread()) {
                zkAdListener.onAdFailed(error);
            } else {
                ThreadManager.executeOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            zkAdListener.onAdFailed(error);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dispatch as onAdClicked, for load success.
     */
    private void onAdLoaded(final ZkAdListener zkAdListener) {
        if (zkAdListener == null) return;
        try {
            if (SysUtils.isMainThread()) {
                zkAdListener.onAdLoaded();
            } else {
                ThreadManager.executeOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            zkAdListener.onAdLoaded();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dispatch as onAdClicked, for impressions.
     */
    private void onAdShow(final ZkAdListener zkAdListener) {
        if (zkAdListener == null) return;
        try {
            if (SysUtils.isMainThread()) {
                zkAdListener.onAdShow();
            } else {
                ThreadManager.executeOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            zkAdListener.onAdShow();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once for a null context or when already initialized. The process check runs
     * before isSdkInit is set, so a call from another process marks nothing. If a later step
     * throws, isSdkInit is already true and later calls will not retry.
     */
    public void initAds(Context context) {
        try {
            if (context == null || isSdkInit) return;
            final long startInitTime = System.currentTimeMillis();
            final String pName = SysUtils.getCurrentProcessName(context);
            LogEx.getInstance().tcld(TAG, "yyy initAds zk广告sdk开始初始化=== pName:" + pName);
            // Only the process whose name equals the package name initializes the SDKs; every
            // other process of the app returns here.
            if (!context.getPackageName().equals(pName)) {//多进程过滤, 仅仅在app主进程初始化广告sdk
                LogEx.getInstance().tcld(TAG, "yyy initAds zk广告sdk开始初始化 不在app主进程, so return");
                return;
            }
            // Keeps the application context rather than the caller's context, so the singleton
            // does not keep an Activity reachable.
            mContext = context.getApplicationContext();
            isSdkInit = true;
            ThreadManager.initialize();
            //Flurry埋点
            FlurryAgent.Builder builder = new FlurryAgent.Builder();
            builder.build(mContext, "YOUR_FLURRY_API_KEY");
            //初始化TradPlus广告sdk
            TradPlusSdk.initSdk(mContext, "YOUR_TRADPLUS_APP_ID");
            //初始化Admob广告sdk
            MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    LogEx.getInstance().tcld(TAG, "yyy initAds onInitializationComplete");
                }
            });
            // The elapsed time logged next covers only the synchronous calls above, since the
            // AdMob completion callback may not have run yet.
            String version = MobileAds.getVersionString();
            LogEx.getInstance().tcld(TAG, "yyy initAds zk广告sdk初始化成功=== admob_version:" + version + ",facebook_version:6.4.0,tradplus_version:6.4.5.1, time:" + (System.currentTimeMillis() - startInitTime));
        } catch (Throwable e) {
            LogEx.getInstance().tcle(TAG, "yyy initAds zk广告sdk初始化失败 error:" + e);
        }
    }

    /**
     * Time of the latest interstitial impression, used to log how long the ad was on screen when
     * it is clicked or closed.
     */
    private long cpShowTime;
    /**
     * Set true before an interstitial load, consumed by the SDK onAdLoaded callback to decide
     * whether to show, and cleared on failure or when a ready ad is shown directly.
     */
    private boolean isShowInterstitial;//预加载插屏成功后 是否需要展示插屏广告

    /**
     * 预加载插屏广告
     *
     * @param mActivity     界面
     * @param zkAdListener 广告监听器
     */
    public void loadInterstitialAd(final Activity mActivity, final ZkAdListener zkAdListener) {
        // Checks three gates in order (first two requests, daily cap, show interval) and returns
        // early without calling the listener if any one blocks. Then it shows an already-loaded ad
        // at once or starts a load that shows the ad when it arrives.
        try {
            if (!isSdkInit)
                initAds(mActivity);
            FlurryEventLog.logRecord(FlurryEventLog.ad_chaping_001, "插屏广告请求展示");

            //前2次请求不展示插屏广告
            int reqCount = PrefUtil.getInt(mContext, "key_first_req_count");
            if (reqCount < 2) {
                PrefUtil.saveInt(mContext, "key_first_req_count", reqCount + 1);
                LogEx.getInstance().tcld(TAG, "插屏前面两次不展示 first_req_count:" + reqCount);
                return;
            }

            int SHOW_COUNT = 60;//插屏跳出广告今日可展示次数
            String dateTime = SysUtils.getDateTime();
            String keyCountUsed = "key_show_count_used_" + dateTime;//今日插屏广告展示次数Key
            int showCountUsed = PrefUtil.getInt(mContext, keyCountUsed);//今日插屏广告已展示次数
            long lastUsedTime = PrefUtil.getLong(mContext, "key_used_last_time");//最近一次插屏广告展示时间
            long now = System.currentTimeMillis();//当前时间
            // With 60 shows already counted today the request stops here, so at most 60 are shown.
            if (showCountUsed >= SHOW_COUNT) {
                LogEx.getInstance().tcld(TAG, "插屏已达到今天最大展示次数 show_count:" + SHOW_COUNT);
                FlurryEventLog.logRecord(FlurryEventLog.ad_chaping_002, "插屏广告未达展示条件_不展示_已达今天最大次数 show_count:" + SHOW_COUNT);
                return;
            }

            int SHOW_INTERVAL_TIME = 40;//插屏广告展示间隔时间(单位s)
            // Math.abs keeps the gap positive if the stored time is later than now. Example: last
            // shown at 100000 ms and now 130000 gives 30000, which is at most 40000, so the
            // request is dropped; at 141000 the gap is 41000 and it passes.
            long cur_interval_time = Math.abs(now - lastUsedTime);//当前时间和最近一次插屏广告展示时间间隔
            // A gap of exactly 40 seconds is still blocked because the test uses
            // less-than-or-equal.
            if (cur_interval_time <= (SHOW_INTERVAL_TIME * 1000L)) {
                LogEx.getInstance().tcld(TAG, "插屏展示间隔时间未到 show_interval:" + SHOW_INTERVAL_TIME + ", cur_interval:" + cur_interval_time / 1000);
                FlurryEventLog.logRecord(FlurryEventLog.ad_chaping_002, "插屏广告未达展示条件_不展示_间隔时间未到_" + SHOW_INTERVAL_TIME);
                return;
            }

            FlurryEventLog.logRecord(FlurryEventLog.ad_chaping_003, "插屏广告已达展示条件_去展示");

            // Must be set before loading so the onAdLoaded callback below knows this request wants
            // the ad shown.
            isShowInterstitial = true;//预加载插屏广告成功后弹出广告并展示该广告
            // An existing object is reused, but its listener is replaced below, so callbacks go to
            // this call's zkAdListener and Activity.
            if (mTpInterstitial == null) {
                if (mActivity != null) {
                    mTpInterstitial = new TPInterstitial(mActivity, "YOUR_TRADPLUS_INTERSTITIAL_UNIT_ID", false);//TradPlus广告平台插屏ID
                } else {
                    mTpInterstitial = new TPInterstitial(mContext, "YOUR_TRADPLUS_INTERSTITIAL_UNIT_ID", false);//TradPlus广告平台插屏ID
                }
            }
            mTpInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    try {
                        LogEx.getInstance().tcld(TAG, "yyy 插屏广告点击关闭 onAdClosed: 广告" + tpAdInfo.adSourceName + "被关闭, 展示时长: " + (System.currentTimeMillis() - cpShowTime));
                        ZkAdsManager.getInstance().onAdClosed(zkAdListener);
                        // Dropped so the next request builds a new interstitial instead of reusing
                        // a closed one.
                        mTpInterstitial = null;
                        FlurryEventLog.logRecord(FlurryEventLog.ad_chaping_007, "插屏广告点击关闭, 展示时长: " + (System.currentTimeMillis() - cpShowTime));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    try {
                        cpShowTime = System.currentTimeMillis();
                        LogEx.getInstance().tcld(TAG, "onAdImpression: 插屏广告展示成功" + tpAdInfo.adSourceName);
                        ZkAdsManager.getInstance().onAdShow(zkAdListener);
                        // The show is counted at impression rather than at load, so the daily cap
                        // and interval track ads actually seen.
                        interstitialShowSuc(mContext);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailed(TPAdError tpError) {
                    try {
                        // Clears the pending-show flag so a failed request leaves nothing waiting
                        // to be shown.
                        isShowInterstitial = false;
                        LogEx.getInstance().tcld(TAG, String.format("yyy 插屏广告加载失败 onAdFailed code=%s, error=%s", tpError.getErrorCode(), tpError.getErrorMsg()));
                        String errMsg = "errorCode=" + tpError.getErrorCode();
                        if (!TextUtils.isEmpty(tpError.getErrorMsg()))
                            errMsg += ", msg=" + tpError.getErrorMsg();
                        ZkAdsManager.getInstance().onAdFailed(zkAdListener, errMsg);
                        mTpInterstitial = null;
                        // Flurry receives at most 48 characters when the message is longer than
                        // 50; the listener above already got the full text.
                        if (!TextUtils.isEmpty(errMsg) && errMsg.length() > 50)
                            errMsg = errMsg.substring(0, 48);
                        FlurryEventLog.logRecord(FlurryEventLog.ad_chaping_009, "插屏广告加载失败, error=" + errMsg);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    try {
                        LogEx.getInstance().tcld(TAG, "yyy onAdClicked: " + tpAdInfo.adSourceName + "插屏广告被点击, 展示时长: "
                                + (System.currentTimeMillis() - cpShowTime));
                        ZkAdsManager.getInstance().onAdClicked(zkAdListener);
                        FlurryEventLog.logRecord(FlurryEventLog.ad_chaping_006, "插屏广告被点击, 展示时长: " + (System.currentTimeMillis() - cpShowTime));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    LogEx.getInstance().tcld(TAG, String.format("yyy 插屏广告加载完成 onAdLoaded, 加载时长=%s, adSourceName=%s, adUnitId=%s, show=%s", tpAdInfo.loadTime, tpAdInfo.adSourceName, tpAdInfo.adUnitId, isShowInterstitial));
                    // Showing is delayed by 250 ms on the main thread; the runnable clears the
                    // flag first so one request shows once, and it checks the Activity again
                    // because it may have finished during the delay.
                    if (isShowInterstitial) {
                        ThreadManager.executeOnMainThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                isShowInterstitial = false;
                                try {
                                    if (mActivity != null && !mActivity.isFinishing()) {
                                        mTpInterstitial.showAd(mActivity, null);
                                    } else {
                                        String errMsg = mActivity == null ? "activity is null" : "activity isFinishing";
                                        FlurryEventLog.logRecord(FlurryEventLog.ad_chaping_005, "插屏广告展示出错, error=" + errMsg);
                                    }
                                } catch (Throwable e) {
                                    LogEx.getInstance().tcle(TAG, "yyy 插屏广告展示失败 error:" + e);
                                    e.printStackTrace();
                                    // A failed show discards the object so the next request
                                    // reloads.
                                    mTpInterstitial = null;
                                }
                            }
                        }, 250L);
                    }
                    // The listener hears about the load whether or not the ad is shown, and before
                    // the delayed show runs.
                    ZkAdsManager.getInstance().onAdLoaded(zkAdListener);
                }
            });//设置监听器

            //动态竞价监听器
            mTpInterstitial.setAllAdLoadListener(new LoadAdEveryLayerListener() {
                @Override
                public void onBiddingEnd(TPAdInfo tpAdInfo) {
                    LogEx.getInstance().tcld(TAG, "onBiddingEnd:  插屏广告");
                }

                @Override
                public void onBiddingStart(TPAdInfo tpAdInfo) {
                    LogEx.getInstance().tcld(TAG, "onBiddingStart:  插屏广告");
                }

                @Override
                public void onAdAllLoaded(boolean isSuccess) {

                }

                @Override
                public void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                    LogEx.getInstance().tcld(TAG, "oneLayerLoadFailed:  插屏广告" + tpAdInfo.adSourceName + " 加载失败，code :: " + tpAdError.getErrorCode() + " , Msg :: " + tpAdError.getErrorMsg());
                }

                @Override
                public void oneLayerLoaded(TPAdInfo tpAdInfo) {
                }

                @Override
                public void onLoadAdStart(TPAdInfo tpAdInfo) {
                    LogEx.getInstance().tcld(TAG, "onLoadAdStart:  插屏广告");
                }
            });

            // An ad left ready by an earlier load is shown directly; the flag is cleared so a
            // later SDK load callback does not show it a second time.
            if (mTpInterstitial != null && mTpInterstitial.isReady()) {
                LogEx.getInstance().tcld(TAG, "yyy preLoadInterstitial 插屏广告已完成预加载, 是否展示show:" + true);
                ZkAdsManager.getInstance().onAdLoaded(zkAdListener);
                isShowInterstitial = false;
                if (mActivity != null) {
                    try {
                        // With a null or finishing Activity the ready ad is kept, so a later call
                        // can show it.
                        if (!mActivity.isFinishing())
                            mTpInterstitial.showAd(mActivity, null);
                    } catch (Throwable e) {
                        LogEx.getInstance().tcle(TAG, "yyy preLoadInterstitial 插屏广告展示失败 error:" + e);
                        e.printStackTrace();
                    }
                }
            } else {
                LogEx.getInstance().tcld(TAG, "yyy preLoadInterstitial 请求插屏广告loadAd start");
                // The result arrives through the listener set above, which shows the ad because
                // isShowInterstitial is true.
                mTpInterstitial.loadAd();
                FlurryEventLog.logRecord(FlurryEventLog.ad_chaping_008, "插屏广告请求加载");
            }
        } catch (Throwable e) {
            LogEx.getInstance().e(TAG, "loadInterstitial error=" + e);
            e.printStackTrace();
        }
    }

    /**
     * The previous native ad is destroyed in its own try block so a failure there does not stop
     * the new request. A new TPNative is then built, its listener set and a load started;
     * rendering happens in the load callback.
     */
    public void loadNative(final Activity activity, final ViewGroup adContainer, final ZkAdListener zkAdListener) {
        try {
            if (!isSdkInit)
                initAds(activity);
            if (mTpNative != null) {
                mTpNative.onDestroy();
                mTpNative = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (activity != null) {
                mTpNative = new TPNative(activity, "YOUR_TRADPLUS_NATIVE_UNIT_ID");//TradPlus广告平台原生ID
            } else {
                mTpNative = new TPNative(mContext, "YOUR_TRADPLUS_NATIVE_UNIT_ID");//TradPlus广告平台原生ID
            }
            // Listener callbacks capture this call's Activity, container and zkAdListener.
            mTpNative.setAdListener(new NativeAdListener() {
                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    try {
                        LogEx.getInstance().tcld(TAG, "loadNative onAdImpression: " + tpAdInfo.adSourceName + "原生广告展示成功");
                        ZkAdsManager.getInstance().onAdShow(zkAdListener);
                        FlurryEventLog.logRecord(FlurryEventLog.ad_native_002, "原生广告展示成功");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoadFailed(TPAdError tpError) {
                    try {
                        LogEx.getInstance().tcld(TAG, "loadNative onAdLoadFailed: 原生广告加载失败 , code : " + tpError.getErrorCode() + ", msg :" + tpError.getErrorMsg());
                        String errMsg = "errorCode=" + tpError.getErrorCode();
                        if (!TextUtils.isEmpty(tpError.getErrorMsg()))
                            errMsg += ", msg=" + tpError.getErrorMsg();
                        ZkAdsManager.getInstance().onAdFailed(zkAdListener, errMsg);
                        FlurryEventLog.logRecord(FlurryEventLog.ad_native_006, "原生广告加载失败，error:" + errMsg);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    try {
                        LogEx.getInstance().tcld(TAG, "loadNative onAdClicked: " + tpAdInfo.adSourceName + "原生广告被点击");
                        ZkAdsManager.getInstance().onAdClicked(zkAdListener);
                        FlurryEventLog.logRecord(FlurryEventLog.ad_native_004, "原生广告被点击");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowFailed(TPAdError tpError, TPAdInfo tpAdInfo) {
                    try {
                        String errorMsg = "errorCode=" + tpError.getErrorCode();
                        if (!TextUtils.isEmpty(tpError.getErrorMsg()))
                            errorMsg += ", msg=" + tpError.getErrorMsg();
                        LogEx.getInstance().tcld(TAG, "loadNative onAdShowFailed: " + tpAdInfo.adSourceName + "原生广告展示失败, " + errorMsg);
                        // As with interstitial errors, a message longer than 50 characters is cut
                        // to its first 48 for Flurry.
                        if (!TextUtils.isEmpty(errorMsg) && errorMsg.length() > 50)
                            errorMsg = errorMsg.substring(0, 48);
                        FlurryEventLog.logRecord(FlurryEventLog.ad_native_003, "原生广告展示失败，error:" + errorMsg);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                    LogEx.getInstance().tcld(TAG, "loadNative 原生广告加载完成 onAdLoaded: " + tpAdInfo.adSourceName + "加载成功, 加载时长：" + tpAdInfo.loadTime + ",adContainer:" + adContainer + ", activity:" + activity);
                    // Only with a container does the ad get rendered and the listener told it
                    // loaded; without one only the Flurry event below is logged. The listener is
                    // notified even when the Activity has finished or showAd throws.
                    if (adContainer != null) {
                        try {
                            if (activity != null && !activity.isFinishing()) {
                                int layoutId = R.layout.native_ad_list_item_small;//原生广告界面布局(小图)
                                // Earlier content is removed and the container made visible before
                                // the ad is drawn into it.
                                adContainer.removeAllViews();
                                adContainer.setVisibility(View.VISIBLE);
                                mTpNative.getNativeAd().showAd(adContainer, layoutId, "");
                            }
                        } catch (Throwable e) {
                            LogEx.getInstance().tcld(TAG, "loadNative 调用原生广告展示失败，error:" + e.getMessage());
                            e.printStackTrace();
                        }
                        ZkAdsManager.getInstance().onAdLoaded(zkAdListener);
                    }
                    FlurryEventLog.logRecord(FlurryEventLog.ad_native_005, "原生加载成功, 加载时长：" + tpAdInfo.loadTime);
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    LogEx.getInstance().tcld(TAG, "loadNative onAdClosed: " + tpAdInfo.adSourceName + "原生广告关闭");
                    ZkAdsManager.getInstance().onAdClosed(zkAdListener);
                }
            });//设置监听器
            LogEx.getInstance().tcld(TAG, "yyy loadNative 请求原生广告 start, adContainer:" + adContainer + ", activity:" + activity);
            mTpNative.loadAd();
            FlurryEventLog.logRecord(FlurryEventLog.ad_native_001, "原生广告请求加载");
        } catch (Throwable e) {
            LogEx.getInstance().e(TAG, "loadNative error=" + e);
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main looper. Message 10 is the splash timeout posted by loadSplash, and it
     * reports a failure to splashAdListener.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {//为了处理开屏广告加载超时
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 10) {
                onAdFailed(splashAdListener, "splash load TimeOut 8s");
            }
            return false;
        }
    });

    /**
     * 预加载开屏广告
     *
     * @param mActivity     界面
     * @param adContainer  广告展示容器
     * @param zkAdListener 广告监听器
     */
    public void loadSplash(Activity mActivity, ViewGroup adContainer, ZkAdListener zkAdListener) {
        // A null Activity fails at once, before any initialization. An already-ready splash is
        // shown directly with no timeout armed, and events for it go to the listener captured when
        // it was created. Otherwise a new TPSplash is built, a load started and an 8-second
        // timeout posted.
        try {
            if (mActivity == null) {
                LogEx.getInstance().d(TAG, "loadSplash activity == null: return");
                onAdFailed(zkAdListener, "activity == null");
                return;
            }
            if (!isSdkInit)
                initAds(mActivity);
            // Stored for the timeout handler, which has no other way to reach this call's
            // listener.
            splashAdListener = zkAdListener;
            if (mTpSplash != null && mTpSplash.isReady()) {
                LogEx.getInstance().tcld(TAG, "loadSplash 开屏广告已加载好，直接调用showAd展示开屏");
                mTpSplash.showAd(adContainer);
                FlurryEventLog.logRecord(FlurryEventLog.ad_splash_003, "开屏广告已准备好_去展示");
            } else {
                mTpSplash = new TPSplash(mActivity, "YOUR_TRADPLUS_SPLASH_UNIT_ID");//TradPlus广告平台开屏ID
                mTpSplash.setAdListener(new SplashAdListener() {
                    @Override
                    public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                        try {
                            LogEx.getInstance().i(TAG, "loadSplash 开屏广告加载成功 onAdLoaded, adSourceName: " + tpAdInfo.adSourceName + ", 加载时长: " + tpAdInfo.loadTime);
                            // Cancels the pending timeout so a load finishing at, say, 3 s is not
                            // followed by a failure report at 8 s.
                            mHandler.removeCallbacksAndMessages(null);
                            ZkAdsManager.this.onAdLoaded(zkAdListener);
                            if (mActivity != null && !mActivity.isFinishing()) {
                                mTpSplash.showAd(adContainer);
                            }
                            FlurryEventLog.logRecord(FlurryEventLog.ad_splash_007, "开屏加载成功, 加载时长=" + tpAdInfo.loadTime);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(TPAdError tpAdError) {
                        try {
                            super.onAdLoadFailed(tpAdError);
                            LogEx.getInstance().i(TAG, "loadSplash 开屏广告加载失败 errorcode=" + tpAdError.getErrorCode() + ", msg=" + tpAdError.getErrorMsg());
                            // Cancels the timeout so the listener gets only this failure, not a
                            // second one from the handler.
                            mHandler.removeCallbacksAndMessages(null);
                            ZkAdsManager.this.onAdFailed(zkAdListener, "errorcode=" + tpAdError.getErrorCode() + ", msg=" + tpAdError.getErrorMsg());
                            String adLoadError = "开屏加载失败, code=" + tpAdError.getErrorCode() + ", msg=" + tpAdError.getErrorMsg();
                            if (adLoadError.length() > 50) adLoadError = adLoadError.substring(0, 48);
                            FlurryEventLog.logRecord(FlurryEventLog.ad_splash_008, adLoadError);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdImpression(TPAdInfo tpAdInfo) {
                        LogEx.getInstance().d(TAG, "loadSplash 开屏广告展示成功 onAdImpression: ");
                        ZkAdsManager.this.onAdShow(zkAdListener);
                        FlurryEventLog.logRecord(FlurryEventLog.ad_splash_004, "开屏广告展示成功");
                    }

                    @Override
                    public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                        try {
                            super.onAdShowFailed(tpAdError, tpAdInfo);
                            LogEx.getInstance().i(TAG, "loadSplash 开屏广告展示失败 errorcode=" + tpAdError.getErrorCode() + ", msg=" + tpAdError.getErrorMsg());
                            ZkAdsManager.this.onAdFailed(zkAdListener, "errorcode=" + tpAdError.getErrorCode() + ", msg=" + tpAdError.getErrorMsg());
                            String adLoadError = "开屏展示出错, code=" + tpAdError.getErrorCode() + ", msg=" + tpAdError.getErrorMsg();
                            if (adLoadError.length() > 50) adLoadError = adLoadError.substring(0, 48);
                            FlurryEventLog.logRecord(FlurryEventLog.ad_splash_005, adLoadError);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClicked(TPAdInfo tpAdInfo) {
                        LogEx.getInstance().d(TAG, "loadSplash 开屏广告点击 onAdClicked: ");
                        ZkAdsManager.getInstance().onAdClicked(zkAdListener);
                    }

                    @Override
                    public void onAdClosed(TPAdInfo tpAdInfo) {
                        LogEx.getInstance().i(TAG, "loadSplash 开屏广告点击关闭 onAdClosed: ");
                        ZkAdsManager.getInstance().onAdClosed(zkAdListener);
                        FlurryEventLog.logRecord(FlurryEventLog.ad_splash_006, "开屏广告点击关闭");
                    }
                });//设置监听器
                LogEx.getInstance().i(TAG, "loadSplash 请求加载开屏广告loadAd start");
                mTpSplash.loadAd(null);
                // Clears any timeout left from an earlier splash request before posting this one,
                // so only one is pending.
                mHandler.removeCallbacksAndMessages(null);
                // If neither load callback arrives within 8000 ms the listener receives a failure;
                // the SDK load is not cancelled, so a later onAdLoaded can still show the ad and
                // report success after that failure.
                mHandler.sendEmptyMessageDelayed(10, 8000L);//开屏loadAd 8s 超时
                FlurryEventLog.logRecord(FlurryEventLog.ad_splash_001, "开屏广告请求加载");
            }
        } catch (Throwable e) {
            // Any exception in the splash path is reported to this call's listener as a failure,
            // using the exception's message.
            onAdFailed(zkAdListener, e.getMessage());
            LogEx.getInstance().e(TAG, "loadSplash 请求加载开屏广告 error=" + e.getMessage());
            e.printStackTrace();
        }
    }
}
