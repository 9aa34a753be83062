/*
 * Reads which Firebase services are switched on from the app's manifest meta-data, then sets up
 * analytics and, if enabled, fetches the installation ID asynchronously and passes it to
 * EventTracker. create must run first: until then the analytics flag is false, so the tracking
 * calls return at once, and nonfatalCrash checks _isInitialized. The messaging and Crashlytics
 * flags are only stored here and read through their getters.
 */
package com.talvalin.extensions;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;

import java.math.BigDecimal;

public class FirebaseHelper
{
	private static boolean _isInitialized = false;
	private static String _installationId = "";
	
    private static FirebaseAnalytics sFirebaseAnalytics = null;
	private static boolean        sAnalyticsFlag = false;
	private static boolean        sMessagingFlag = false;
	private static boolean        sCrashlyticsFlag = false;
	private static boolean 		  sInstallationsFlag = false;

	public static void create(Activity activity)
	{
		try
		{
			ApplicationInfo ai;
			ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			// Analytics defaults to on when its key is absent; the other three default to false. A
			// missing meta-data bundle leaves aBundle null, so getBoolean throws and the catch
			// below applies the same defaults.
			sAnalyticsFlag = aBundle.getBoolean("firebase.analytics", true);
			sMessagingFlag = aBundle.getBoolean("firebase.messaging");
			sCrashlyticsFlag = aBundle.getBoolean("firebase.crashlytics");
			sInstallationsFlag = aBundle.getBoolean("firebase.installations");
		}
		catch (Exception e)
		{
			e.printStackTrace();

			sAnalyticsFlag = true;
			sMessagingFlag = false;
			sCrashlyticsFlag = false;
			sInstallationsFlag = false;
		}

		if (sAnalyticsFlag)
		{
			sFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		}
		
		if (sInstallationsFlag)
		{
			// The ID arrives later in a listener callback; on failure the tracker gets an empty
			// string instead, so it is told once in either case when the task finishes.
			FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
					@Override
					public void onComplete(@NonNull Task<String> task)
					{
						if (task.isSuccessful())
						{
							_installationId = task.getResult();
						}
						else
						{
							_installationId = "";
						}
						
						//  update tracker
						EventTracker.setInstallationId(_installationId);
					}
				}
			);
		}
		
		_isInitialized = true;
	}
	
	public static boolean isCreated()
	{
		// True only when create ran with analytics enabled, not merely when create ran.
		return sFirebaseAnalytics != null;
	}
	
	public static boolean isMessagingEnabled()
	{
		return sMessagingFlag;
	}
    
    public static boolean isCrashlyticsEnabled()
    {
        return sCrashlyticsFlag;
    }
	
	public static void analyticsTrackScreen(String screenTitle)
	{
		if (!sAnalyticsFlag)
			return;
		
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenTitle);
		bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Native");
		sFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}
	
	public static void analyticsLogCustomEvent(String eventTitle)
	{
		if (!sAnalyticsFlag)
			return;
		
		Bundle bundle = new Bundle();
		sFirebaseAnalytics.logEvent(eventTitle, bundle);
	}
    
    public static void nonfatalCrash(String message, String stackTrace)
    {
		if (!_isInitialized)
			return;
		
		// The native stack trace text becomes the message of the cause, so it appears in the
		// report's cause chain.
		FirebaseCrashlytics.getInstance().recordException(
				new Exception(message, new Throwable(stackTrace))
															);
    }
	
    public static void analyticsSetUserId(String userId)
	{
		if (!sAnalyticsFlag)
			return;
		
        sFirebaseAnalytics.setUserId(userId);
    }
	
	public static void trackInApp(String price, String currency)
	{
		if (!sAnalyticsFlag)
			return;
		
		// Parsed through BigDecimal, so "4.99" gives 4.99; a string that is not a number throws
		// NumberFormatException to the caller.
		trackInApp(new BigDecimal(price).doubleValue(), currency);
	}
	
	public static void trackInApp(double price, String currency)
	{
		if (!sAnalyticsFlag)
			return;
		
		Bundle bundle = new Bundle();
		bundle.putDouble("price", price);
		bundle.putString("currency", currency);
		
        sFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }
}
