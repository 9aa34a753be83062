package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;

import java.util.ArrayList;

/**
 * Stand-in for the Appodeal ads SDK (no ad network here). It keeps which ad types are loaded:
 * after initialize and after each show, a type loads itself unless auto-cache is off for it;
 * cache loads one. Showing a loaded
 * ad consumes it and reports it shown, then closed; a rewarded video is never reported finished,
 * because no real ad was watched. What a console would show goes to the log under "Appodeal".
 */
public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int REWARDED_VIDEO = 128;

    private static final String TAG = "Appodeal";
    private static boolean sInitialized;
    private static int sAdTypes;
    private static int sLoaded;
    private static int sNoAutoCache;
    private static RewardedVideoCallbacks sRewardedVideoCallbacks;
    private static InterstitialCallbacks sInterstitialCallbacks;

    public static void initialize(Context context, String appKey, int adTypes, final ApdInitializationCallback callback) {
        Log.i(TAG, "initialize " + appKey + " for ad types " + adTypes);
        sInitialized = true;
        sAdTypes = adTypes;
        // Like the SDK, it finishes later on the main thread, after the caller's settings.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                autoCache(REWARDED_VIDEO);
                autoCache(INTERSTITIAL);
                if (callback != null) {
                    callback.onInitializationFinished(new ArrayList<ApdInitializationError>());
                }
            }
        });
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
        sNoAutoCache = autoCache ? sNoAutoCache & ~adTypes : sNoAutoCache | adTypes;
    }

    public static void muteVideosIfCallsMuted(boolean mute) {
        Log.i(TAG, "muteVideosIfCallsMuted " + mute);
    }

    public static void cache(Activity activity, int adTypes) {
        load(adTypes & REWARDED_VIDEO);
        load(adTypes & INTERSTITIAL);
    }

    public static boolean isLoaded(int adType) {
        return (sLoaded & adType) == adType;
    }

    /**
     * No placement rules are set here, so a placement can show whatever is loaded.
     */
    public static boolean canShow(int adType, String placement) {
        return isLoaded(adType);
    }

    public static boolean show(Activity activity, int adType, String placement) {
        if (!isLoaded(adType)) {
            return false;
        }
        sLoaded &= ~adType;
        Log.i(TAG, "show placeholder ad " + adType + " at placement " + placement);
        if (adType == REWARDED_VIDEO && sRewardedVideoCallbacks != null) {
            sRewardedVideoCallbacks.onRewardedVideoShown();
            sRewardedVideoCallbacks.onRewardedVideoClosed(false);
        } else if (adType == INTERSTITIAL && sInterstitialCallbacks != null) {
            sInterstitialCallbacks.onInterstitialShown();
            sInterstitialCallbacks.onInterstitialClosed();
        }
        autoCache(adType);
        return true;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        sRewardedVideoCallbacks = callbacks;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        sInterstitialCallbacks = callbacks;
    }

    private static void autoCache(int adType) {
        if ((sNoAutoCache & adType) == 0) {
            load(adType);
        }
    }

    private static void load(int adType) {
        if (adType == 0 || !sInitialized || (sAdTypes & adType) == 0) {
            return;
        }
        sLoaded |= adType;
        if (adType == REWARDED_VIDEO && sRewardedVideoCallbacks != null) {
            sRewardedVideoCallbacks.onRewardedVideoLoaded(false);
        } else if (adType == INTERSTITIAL && sInterstitialCallbacks != null) {
            sInterstitialCallbacks.onInterstitialLoaded(false);
        }
    }
}
