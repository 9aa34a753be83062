/*
 * Queries the Play install referrer once and caches its details for the getters. create builds a
 * client and starts a connection; the setup callback records whether it succeeded, reads the
 * details, closes the connection and reports the outcome to native code on the GL thread. Until
 * the details are read, or if setup or the read fails, each getter returns an empty string, 0 or
 * false.
 */
package com.talvalin.extensions;

import android.app.Activity;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import sg.CoreHelper;

public class InstallReferrerHelper
{
	private static InstallReferrerHelper sInstallReferrerHelper = null;
	private static InstallReferrerClient referrerClient;
	private static boolean ready = false;
	private static ReferrerDetails details;
	
	private InstallReferrerHelper(Activity activity)
	{
		referrerClient = InstallReferrerClient.newBuilder(activity).build();
		
		referrerClient.startConnection(new InstallReferrerStateListener() {
			@Override
			public void onInstallReferrerSetupFinished(int responseCode)
			{
				// Any response code other than OK leaves details null, so the getters keep their
				// defaults.
				ready =  (responseCode == InstallReferrerClient.InstallReferrerResponse.OK);
				
				// Copied into a final local so the posted Runnable reports the value seen at setup
				// time.
				final boolean readyNow = ready;
				
				if (ready)
				{
					try
					{
						details = referrerClient.getInstallReferrer();						
					}
					catch (RemoteException e)
					{
						e.printStackTrace();
					}
				}
				// Closed once setup has answered, whether or not the referrer was read.
				referrerClient.endConnection();
				
				CoreHelper.runOnGLThread(new Runnable()
				{
					@Override
					public void run()
					{
						created(readyNow);
					}
				}
				);
			}
	
			@Override
			public void onInstallReferrerServiceDisconnected()
			{
			}
		}
		);
	}
	
	private static native void created(boolean readyNow);
	
	public static void create(Activity activity)
	{
		sInstallReferrerHelper = new InstallReferrerHelper(activity);
	}
	
	public static boolean isCreated()
	{
		return sInstallReferrerHelper != null;
	}
	
	public static boolean isReady()
	{
		return isCreated() && ready;
	}
	
	public static String getReferrerUrl()
	{
		if (details != null)
			return details.getInstallReferrer();
		
		return "";
	}
	
	public static long getAppInstallTime()
	{
		// ReferrerDetails reports both timestamps in seconds.
		if (details != null)
			return details.getInstallBeginTimestampSeconds();
		
		return 0;
	}
	
	public static long getReferrerClickTimestamp()
	{
		if (details != null)
			return details.getReferrerClickTimestampSeconds();

		return 0;
	}
	
	public static boolean getGooglePlayInstantParam()
	{
		if (details != null)
			return details.getGooglePlayInstantParam();

		return false;
	}
}
