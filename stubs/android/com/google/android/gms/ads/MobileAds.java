/*
 * Rewarded ads handed out here play no video and ignore their ad unit ID and request, unlike
 * AdMob's; each outcome comes only from the test setting.
 */
package com.google.android.gms.ads;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for AdMob's MobileAds: no ads are ever served; every load fails with no fill unless a test sets another outcome (the library is not served here). */
public class MobileAds {

    /** Pass to setTestLoadResult to make loads succeed. */
    public static final int TEST_FILL = -1;

    private static int testLoadResult = AdRequest.ERROR_CODE_NO_FILL;
    private static Application testLoadResultApp;
    private static final Map<Context, RewardedVideoAd> rewardedAds = new WeakHashMap<>();

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        // Nothing to set up: no ad network is contacted.
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        RewardedVideoAd ad = rewardedAds.get(context);
        if (ad == null) {
            ad = new StandInRewardedVideoAd();
            rewardedAds.put(context, ad);
        }
        return ad;
    }

    /**
     * Test hook: every later load fails with the given error code, or succeeds with TEST_FILL.
     * The setting lasts for the current application (one test), then falls back to no fill.
     */
    public static synchronized void setTestLoadResult(int result) {
        testLoadResult = result;
        testLoadResultApp = ActivityThread.currentApplication();
    }

    static synchronized int currentLoadResult() {
        if (testLoadResultApp != ActivityThread.currentApplication()) {
            return AdRequest.ERROR_CODE_NO_FILL;
        }
        return testLoadResult;
    }

    private static final class StandInRewardedVideoAd implements RewardedVideoAd {

        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            final int result = currentLoadResult();
            loaded = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (result == TEST_FILL) {
                        loaded = true;
                        if (listener != null) {
                            listener.onRewardedVideoAdLoaded();
                        }
                    } else if (listener != null) {
                        listener.onRewardedVideoAdFailedToLoad(result);
                    }
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        /**
         * Unlike AdMob, which calls onRewarded once the video has been watched, this posts only
         * opened, started and closed, so onRewarded and onRewardedVideoCompleted are never called.
         */
        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdOpened();
                    }
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoStarted();
                    }
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdClosed();
                    }
                }
            });
        }

        @Override
        public void destroy(Context context) {
            listener = null;
            loaded = false;
        }

        /**
         * Empty here, while AdMob pauses and resumes the ad's extra processing.
         */
        @Override
        public void pause(Context context) {
        }

        @Override
        public void resume(Context context) {
        }

        private static void post(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
