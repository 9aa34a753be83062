/*
 * Forwards app analytics to Adjust and MyTracker. Each SDK is switched on only when its key string
 * resource is non-empty. create marks the singleton and runs both setups; after that, trackEvent,
 * trackPurchase and setUserId return early until create has run, and each one checks the per-SDK
 * flags that setup sets. Adjust events need a token looked up by event name from a name:token
 * string array, while MyTracker receives the plain event name. Adjust also needs resume and pause
 * calls, which come from lifecycle callbacks registered during its setup. All state is static, so
 * every caller shares one configuration.
 */
package com.talvalin.extensions;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper for event tracking
 */

public class EventTracker {
  /**
   * Log tag shared by every message this class writes.
   */
  static final String TRACKER_TAG = "talvalin";

  //==============================================================================================
  // Region: private fields declaration
  private static EventTracker _instance = null;

  /**
   * Becomes true only in setupAdjust, after Adjust.onCreate, and stays false when the Adjust token
   * resource is empty.
   */
  private static boolean _useAdjust = false;
  private static boolean _useMyTracker = false;
  /**
   * Maps app event names to Adjust event tokens. It stays null unless the Adjust token is
   * non-empty, so every lookup sits behind a _useAdjust check.
   */
  private static Map<String, String> _adjustEventTokens;
  //endregion private fields

  //==============================================================================================
  // Region: tracker creation && validation
  private EventTracker () {

  }

  /**
   * Must run before any tracking call, since isCreated only tests that _instance was assigned
   * here.
   */
  public static void create(Application application) {
    _instance = new EventTracker();
    setup(application);
  }

  public static boolean isCreated() {
    return _instance != null;
  }

  /**
   * This method does not check isCreated. It relies only on _useAdjust, which stays false until
   * setupAdjust has run.
   */
  public static void setInstallationId(String installationId) {
    if(_useAdjust) Adjust.addSessionPartnerParameter("app_instance_id", installationId);
  }

  public static void setUserId(String userId) {
    if(isCreated() == false) return;
    Log.i(TRACKER_TAG, "Tracker.setUserId " + userId);

    // Only MyTracker receives the user id; Adjust is not given it here.
    if(_useMyTracker) MyTracker.getTrackerParams().setCustomUserId(userId);
  }
  //endregion tracker creation && validation

  //==============================================================================================
  // Region: tracker setup
  private static void setup(Application application) {
    // Android specific adjust && my-tracker setup depending on defined tokens by app
    setupAdjust(application);
    setupMyTracker(application);
  }

  private static void setupAdjust(Application application) {
    String adjustToken = application.getString(R.string.adjust_token);
    if("".equals(adjustToken) == false) {
      // parse adjust event_name:event_token
      _adjustEventTokens = new HashMap<>();
      // Each entry is expected as name:token, with the event name before the first colon and the
      // token after it. Any pieces after a second colon are ignored.
      String[] eventTokens = application.getResources().getStringArray(R.array.adjust_events);
      for(String eventToken : eventTokens) {
        String[] parsedTokens = eventToken.split(":");
        _adjustEventTokens.put(parsedTokens[0], parsedTokens[1]);
      }

      // Events are always sent to the Adjust production environment.
      String env = AdjustConfig.ENVIRONMENT_PRODUCTION;
      AdjustConfig config = new AdjustConfig(application, adjustToken, env);

      config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
        @Override
        public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
        }
      });
      // Failures are only logged at debug level; the success listener does nothing.
      config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
        @Override
        public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
          Log.d(TRACKER_TAG, "Adjust FinishedEventTrackingFailed: " + eventFailureResponseData.toString());
        }
      });
      Adjust.onCreate(config);
      // The flag is set after onCreate, so tracking calls never reach Adjust before it is
      // initialised.
      _useAdjust = true;

      // Adjust needs onResume and onPause for each activity, and AdjustLifecycleCallbacks supplies
      // them.
      application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }
  }

  private static void setupMyTracker(Application application) {
    String mtrackerKey = application.getString(R.string.mytracker_key);
    if("".equals(mtrackerKey) == false) {
      // Options are set on the shared config before initTracker is called.
      MyTrackerConfig config = MyTracker.getTrackerConfig();
      {
        // location tracking enable/disable
        config.setTrackingLocationEnabled(false);

        // With auto-tracking off, purchases reach MyTracker only through trackPurchase.
        config.setAutotrackingPurchaseEnabled(false);
      }

      MyTracker.initTracker(mtrackerKey, application);
      _useMyTracker = true;
    }
  }
  //endregion


  //==============================================================================================
  // Region: tracker implementation
  public static void trackEvent(String eventName) {
    if(!isCreated()) return;

    Log.i(TRACKER_TAG, "Tracker.trackEvent " + eventName);
    if(_useAdjust) {
      // An event name missing from the map is logged and skipped for Adjust, but it is still sent
      // to MyTracker below.
      String adjustEventToken = _adjustEventTokens.get(eventName);
      if(adjustEventToken != null) {
        Adjust.trackEvent(new AdjustEvent(adjustEventToken));

      } else {
        Log.d(TRACKER_TAG, "Adjust event token not found: " + eventName);
      }

    }

    if(_useMyTracker) {
      MyTracker.trackEvent(eventName);
    }
  }


  public static void trackPurchase(String product, String purchase, String signature) {
    if(!isCreated()) return;

    // product must hold productId, price_amount_micros and price_currency_code, and purchase must
    // hold orderId. json is declared outside the try so the catch can tell which string failed to
    // parse.
    JSONObject json = null;
    try {
      json = new JSONObject(product);
      JSONObject purchaseDetails = new JSONObject(purchase);

      String productId = json.getString("productId");

      Log.i(TRACKER_TAG, "Tracker.trackPurchase " + productId);
      if(_useAdjust) {
        // Uses the token mapped to the fixed name purchase. Without that entry, Adjust gets no
        // revenue event.
        String adjustPurchaseToken = _adjustEventTokens.get("purchase");
        if(adjustPurchaseToken != null) {
          AdjustEvent event = new AdjustEvent(adjustPurchaseToken);
          // The price arrives in micros, so 1990000 / 1E6 gives a revenue of 1.99 in the given
          // currency.
          event.setRevenue(json.getLong("price_amount_micros") / 1E6, json.getString("price_currency_code"));
          event.setOrderId(purchaseDetails.getString("orderId"));
          Adjust.trackEvent(event);
        }
      }

      if(_useMyTracker) {
        MyTracker.trackPurchaseEvent(json, purchaseDetails, signature);
        // Force sending on purchase
        MyTracker.flush();
      }
    } catch(JSONException e) {
      // A null json means product itself failed to parse; otherwise the purchase string is logged.
      String invalidParam = (json == null) ? product : purchase;
      Log.e(TRACKER_TAG, "Tracker.trackPurchase error, non-json string: " + invalidParam);
    }
  }
  //endregion


  //==============================================================================================
  // Region: tracker lifecycle
  private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(final Activity activity,
                                  final Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
      // Resume and pause are the only activity events passed to Adjust; the other callbacks are
      // empty.
      Adjust.onResume();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
                                            Bundle outState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
      Adjust.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
  }
  //endregion
}
