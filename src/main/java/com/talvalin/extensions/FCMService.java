/*
 * Receives new push tokens and hands them to native code on the GL thread; if the core is not
 * ready yet, the token is parked in tokenId, and a later retrieveInctanceToken call passes the
 * latest parked token on the caller's thread.
 */
package com.talvalin.extensions;

import com.google.firebase.messaging.FirebaseMessagingService;

import sg.CoreHelper;

public class FCMService extends FirebaseMessagingService
{
    private static final String TAG = "FCMService";
	
	private static String tokenId = "";
	
	public static void retrieveInctanceToken()
	{
		if (tokenId.length() > 0)
			takeInctanceToken(tokenId);
	}
	
	@Override
	public void onNewToken(final String token)
	{
		if (!CoreHelper.isOk())
		{
			tokenId = token;
			return;
		}
		
		CoreHelper.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				takeInctanceToken(token);
			}
		}
        );
	}
	
	public static native void takeInctanceToken(String token);
}
