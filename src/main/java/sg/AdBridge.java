/*
 * Bridges the Appodeal ad SDK to native game code for rewarded video and interstitial ads. init()
 * initializes the SDK and registers listeners that forward show, fail, finish, skip and close
 * events to native methods, each posted to the GL thread through CoreHelper. The native side polls
 * readiness through isAdReady and isInterstitialReady and requests display through showAd and
 * showInterstitial, which call the SDK on the Android UI thread. Interstitials are not
 * auto-cached, so cacheInterstitial must be called before one can become ready.
 */
package sg;

import android.content.Context;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;
import com.talvalin.R;

import java.util.List;

public class AdBridge {

    static final String TAG = "acmeplay";

    /**
     * Requests an interstitial load from the SDK for the current activity; the placement argument
     * is not used. initAd turns off interstitial auto-caching, so without this call
     * isInterstitialReady keeps returning false.
     */
    public static void cacheInterstitial(String placement) {
        Appodeal.cache(CoreHelper.getActivity(), Appodeal.INTERSTITIAL);
    }

    /**
     * Calls initAd before the two listeners are registered; both steps run on the calling thread
     * and use CoreHelper.getActivity, so the activity must already be set.
     */
    public static void init() {
        initAd();
        // Each forwarded event wraps its native call in a Runnable queued on the GL thread, so
        // native code is only entered from the renderer thread. Load, load-failure, expiry and
        // click events are ignored.
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded(boolean isPrecache) {}

            @Override
            public void onRewardedVideoFailedToLoad() {}

            @Override
            public void onRewardedVideoShown() {
                CoreHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onAdShown();
                    }
                });
            }

            @Override
            public void onRewardedVideoShowFailed() {
                CoreHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onAdShowFailed();
                    }
                });
            }

            @Override
            public void onRewardedVideoFinished(final double amount, final String name) {
                CoreHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onAdSucceed(name,amount);
                    }
                });
            }

            @Override
            public void onRewardedVideoClosed(boolean finished) {
                // A close after a completed view is already reported through
                // onRewardedVideoFinished, so only an unfinished close is reported, as a skip.
                if (!finished) {
                    CoreHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            onAdSkipped();
                        }
                    });
                }
            }

            @Override
            public void onRewardedVideoExpired() {}

            @Override
            public void onRewardedVideoClicked() {}
        });
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {}

            @Override
            public void onInterstitialFailedToLoad() {}

            @Override
            public void onInterstitialShown() {
                CoreHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onInterstitialStarted();
                    }
                });
            }

            @Override
            public void onInterstitialClicked() {}

            @Override
            public void onInterstitialClosed() {
                CoreHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Qualified with the class name because an unqualified call here would
                        // resolve to the enclosing listener's own onInterstitialClosed() and
                        // recurse instead of reaching the native method.
                        AdBridge.onInterstitialClosed();
                    }
                });
            }

            @Override
            public void onInterstitialExpired() {}

            @Override
            public void onInterstitialShowFailed() {
                CoreHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onInterstitialFailed();
                    }
                });
            }
        });
    }

    /**
     * Reads the app key from a string resource and initializes both ad types in one call; the
     * completion callback does nothing, so initialization errors are not reported further.
     */
    private static void initAd() {
        final Context activity = CoreHelper.getActivity();
        String appodealId = activity.getString(R.string.appodeal_id);
        // The SDK ad type constants are bit flags, so OR-ing them requests both kinds at once.
        int adTypes = Appodeal.REWARDED_VIDEO | Appodeal.INTERSTITIAL;

        Appodeal.initialize(activity, appodealId, adTypes, new ApdInitializationCallback() {
            @Override
            public void onInitializationFinished(List<ApdInitializationError> errors) {

            }
        });
        // Only interstitial auto-caching is turned off here; loading interstitials then depends on
        // explicit cacheInterstitial calls.
        Appodeal.setAutoCache(Appodeal.INTERSTITIAL, false);
        Appodeal.muteVideosIfCallsMuted(true);
    }

    /**
     * A null or empty placement skips the placement check, so the result is just whether a
     * rewarded video is loaded. For example, with placement "menu" where canShow returns false,
     * the result is false and isLoaded is never queried.
     */
    public static boolean isAdReady(String placement) {
        boolean isReady = true;

        if (placement != null && !placement.isEmpty())
        {
            isReady = Appodeal.canShow(Appodeal.REWARDED_VIDEO, placement);
        }
        if (isReady)
        {
            isReady = Appodeal.isLoaded(Appodeal.REWARDED_VIDEO);
        }

        return isReady;
    };

    /**
     * Same two-step test as isAdReady, applied to interstitials: the placement check runs only for
     * a non-empty placement, and the loaded check runs only if that check passed.
     */
    public static boolean isInterstitialReady(String placement) {
        boolean isReady = true;

        if (placement != null && !placement.isEmpty())
        {
            isReady = Appodeal.canShow(Appodeal.INTERSTITIAL, placement);
        }
        if (isReady)
        {
            isReady = Appodeal.isLoaded(Appodeal.INTERSTITIAL);
        }

        return isReady;
    };

    /**
     * The readiness check runs on the calling thread, while the SDK show call and the fallback
     * toast are both posted to the UI thread. When no ad is ready, the user only sees a long
     * toast; no native callback is fired.
     */
    public static void showAd(final String placement) {
        if (isAdReady(placement)) {
            CoreHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Appodeal.show(CoreHelper.getActivity(), Appodeal.REWARDED_VIDEO, placement);
                }
            });
        }
        else
        {
            CoreHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CoreHelper.getActivity(), "Ad is currently unavailable. Try again later.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Unlike showAd, this shows nothing and fires no callback when no interstitial is ready.
     */
    public static void showInterstitial(final String placement) {
        if (isInterstitialReady(placement)) {
            CoreHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Appodeal.show(CoreHelper.getActivity(), Appodeal.INTERSTITIAL, placement);
                }
            });
        }
    }

    public static void showConsent() {
    }

    /**
     * These native methods are implemented in the game's native library; the listeners in init()
     * invoke them only from Runnables queued on the GL thread.
     */
    public static native void onAdAvailable();

    public static native void onAdShowFailed();

    public static native void onAdShown();

    public static native void onAdSkipped();

    public static native void onAdSucceed(String name, double amount);

    public static native void onInterstitialClosed();

    public static native void onInterstitialFailed();

    public static native void onInterstitialStarted();
}
