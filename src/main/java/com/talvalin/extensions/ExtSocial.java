/*
 * Connects a native game core to several social and sign-in services: VK, Facebook, Google Play
 * Games sign-in and achievements, and Apple sign-in through Firebase, and it passes Huawei and
 * CafeBazaar calls on to their helpers. The constructor stores the activity in a static field and
 * registers the SDK callbacks, so it must run before any static method that touches activity.
 * Native code calls the static methods to start logins and requests, and results for native code
 * go through CoreHelper.runOnGLThread before the matching native on* method is called. Static
 * state shared by the methods holds the active network, the VK token and the Google sign-in state
 * that gates achievement unlocks. The host must forward onActivityResult, onResume and onStop.
 */
package com.talvalin.extensions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.OAuthProvider;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.VKApiCallback;
import com.vk.api.sdk.VKTokenExpiredHandler;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.requests.VKRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.CoreHelper;

public class ExtSocial
{
	/**
	 * Records which network the last login call targeted; NA means none, and getAccessToken
	 * switches on it to pick a token.
	 */
	enum SocialNetwork
	{
		FB,
		VK,
		NA
	}
	static Activity activity;
	static final String SOCIAL_TAG = "appstudio";
	/**
	 * Set to NA by the constructor, set by vkLogin and fbLogin, and reset to NA by vkLogout and
	 * fbLogout.
	 */
	static SocialNetwork currentNetwork;
	

	// VK specific:
	static VKAccessToken vkAccessToken;
	/**
	 * Scopes requested by VK.login when vkLogin finds no existing VK session.
	 */
	private static final List<VKScope> vkPermissions = Arrays.asList(
				VKScope.NOTIFY,
				VKScope.OFFLINE,
				VKScope.FRIENDS,
				VKScope.WALL,
				VKScope.PHOTOS,
				VKScope.GROUPS);			
		
	//FB specific:
	static AppEventsLogger fbLogger;
	/**
	 * Passed to logInWithReadPermissions; nothing in this class adds entries, so the list stays
	 * empty.
	 */
	private static List<String> fbPermissions = new ArrayList<>();
	/**
	 * Instance field, unlike most state here; created in the constructor and used by
	 * onActivityResult to route results to the Facebook callback.
	 */
	private CallbackManager callbackManager;
	
	// for Google:
	private static final String KEY_GOOGLE_AUTH_CANCELED = "google_auth_canceled";
	private static final String USER_PREFERENCES = "UserPreferences";
	
	private static ExtGoogleHelper.OnSignInFinishedListener mGoogleSignInListener;
	
	
	/**
	 * IN_PROCESS covers a pending setup, login or logout; the delayed task in
	 * setGoogleAchievementComplete polls this state.
	 */
	private enum GoogleSignInState
	{
		NOT_SIGNED_IN, IN_PROCESS, SIGNED_IN
	}
	private static GoogleSignInState googleState = GoogleSignInState.NOT_SIGNED_IN;

	/**
	 * Maps game achievement names to Google achievement ids, filled in the constructor from
	 * "name:id" string resources.
	 */
	private static Map<String, String> achievementsMap = new HashMap<>();

	
	// support Apple:
	private static OAuthProvider.Builder mProvider;
	/**
	 * Set only by appleSignInSetup, which runs only when Google is used, so appleLogin needs that
	 * setup to have run first.
	 */
	private static FirebaseAuth mAuth;
	
	
	/**
	 * Implemented in native code; callers in this class reach them through
	 * CoreHelper.runOnGLThread.
	 */
	public static native void onGCMTokenAcquired(String token);
	public static native void onAccessTokenAcquired(String token);

	public static native void onFriendsDataArrived(String data);
	public static native void onSelfDataArrived(String data);

	public static native void onLoginFBCancelled();
	public static native void onLoginCancelled();
	public static native void onAccessTokenFBAcquired(String id, String token);
	public static native void onVKGenericFailed(String method, String reason);
	public static native void onVKGenericCompleted(String method, String data);
	public static native void onSDKEvent(String event);
	
	// Google support:
	public static native void onGoogleLoginCompleted(String id, String token);
	public static native void onGoogleLoginFailed();
	public static native void onGoogleLogoutCompleted();
	
	// Apple support:
	public static native void onAppleLoginCompleted(String id, String token);
	public static native void onAppleLoginFailed();
	public static native void onAppleLogoutCompleted();
	
	// Huawei support:
	public static native void onHuaweiLoginCompleted(String id, String token);
	public static native void onHuaweiLoginFailed();
	public static native void onHuaweiLogoutCompleted();
	
	// CafeBazaar support:
	public static native void onCafeBazaarLoginCompleted(String id, String token);
	public static native void onCafeBazaarLoginFailed();
	public static native void onCafeBazaarLogoutCompleted();
		
	/**
	 * Registered in the constructor when the VK SDK is used; clearing the cached token makes
	 * getAccessToken return "" for VK after expiry.
	 */
	static VKTokenExpiredHandler vkAccessTokenTracker = new VKTokenExpiredHandler() 
	{
		@Override
		public void onTokenExpired()
		{
			vkAccessToken = null;
		}
	};
	
	/**
	 * Sends two independent async VK requests, friends.get and users.get, with the same field
	 * list; each success passes the raw response text to its own native callback. Failures are
	 * dropped, so native code gets no callback for them, and the two results can arrive in either
	 * order.
	 */
	public static void vkFetchData()
	{
		final List<String> fieldsList = Arrays.asList("first_name_nom", 
				"last_name_nom", 
				"sex", 
				"bdate", 
				"city", 
				"photo_100");
				
		VKRequest<JSONArray> friendsRequest = new VKRequest<JSONArray>("friends.get", VK.getApiVersion());
		friendsRequest.addParam("fields", fieldsList);
		VK.execute(friendsRequest, new VKApiCallback() 
				{
					@Override
					public void success(Object objResponse) 
					{
						CoreHelper.runOnGLThread(new Runnable() 
								{
								    @Override
									public void run() 
									{
								    	onFriendsDataArrived(objResponse.toString());
									}	
								});
					}

					@Override
					public void fail(Exception error) {
					}
				});
			
		
		VKRequest<JSONArray> selfRequest = new VKRequest<JSONArray>("users.get", VK.getApiVersion());
		selfRequest.addParam("fields", fieldsList);
		VK.execute(selfRequest, new VKApiCallback() 
		{
			@Override
			public void success(Object objResponse) 	
			{
				CoreHelper.runOnGLThread(new Runnable() 
										{
										    @Override
											public void run() 
											{
										    	onSelfDataArrived(objResponse.toString());
											}	
										});
			}
			
			@Override
			public void fail(Exception error) 
			{
			}
		});
	}
	
	
	/**
	 * With an existing VK session the data is fetched at once; otherwise the VK login screen
	 * opens, and its result comes back through onActivityResult, which calls vkFetchData on
	 * success.
	 */
	public static void vkLogin()
	{	
		currentNetwork = SocialNetwork.VK;
		if (VK.isLoggedIn())
		{
			vkFetchData();
		}
		else
		{
			VK.login(activity, vkPermissions);
		}
	}
	
	/**
	 * Clears the cached token and the active network so that getAccessToken returns "" afterwards.
	 */
	public static void vkLogout()
	{
		VK.logout();
		vkAccessToken = null;
		currentNetwork = SocialNetwork.NA;
	}

	/**
	 * params holds "key=value" pairs separated by ';', e.g. "user_ids=1;fields=sex" adds two
	 * params. Items that do not split into exactly two parts are skipped: "a=b=c" gives three
	 * parts, and "flag" or "a=" give one, because split drops trailing empty strings. Both success
	 * and failure report the method name back to native code.
	 */
	public static void vkGeneric(final String method, String params)
	{
        VKRequest<JSONArray> request = new VKRequest<JSONArray>(method, VK.getApiVersion());
        
        String[] items = params.split(";");
        for (int i = 0; i < items.length; i++)
        {
        	String[] values = items[i].split("=");
        	if (values.length == 2)
        	{
        		request.addParam(values[0], values[1]);
        	}
        }
		
        VK.execute(request, new VKApiCallback() 
		{
			@Override
			public void success(Object obj_response) 
			{
				CoreHelper.runOnGLThread(new Runnable() 
				{
				    @Override
					public void run() 
					{
						onVKGenericCompleted(method, obj_response.toString());
					}	
				});
			}

			@Override
			public void fail(Exception error) {
				CoreHelper.runOnGLThread(new Runnable() 
				{
				    @Override
					public void run() 
					{
						onVKGenericFailed(method, error.toString());
					}	
				});
			}
		});			
	}

	/**
	 * Sends an invite request and ignores the outcome; no native callback is made either way.
	 */
	public static void vkInvite(String userId)
	{
		VKRequest<JSONObject> request = new VKRequest<JSONObject>("apps.sendRequest", VK.getApiVersion());
		request.addParam("user_id", userId);
		request.addParam("type", "invite");
		VK.execute(request, new VKApiCallback() 
		{
			@Override
			public void success(Object objResponse) 
			{
			}

			@Override
			public void fail(Exception error) 
			{
			}
		});
	}

	/**
	 * On success native code gets the event string "groups.join:" followed by the group id, e.g.
	 * "groups.join:42".
	 */
	public static void vkJoinGroup(final String groupId)
	{
		VKRequest<JSONObject> request = new VKRequest<JSONObject>("groups.join", VK.getApiVersion());
		request.addParam("group_id", groupId);
		VK.execute(request, new VKApiCallback() 
		{
			@Override
			public void success(Object objResponse) 
			{
				// the API answers {"response": 1} when the user joined the group
				if (objResponse instanceof JSONObject && "1".equals(((JSONObject) objResponse).optString("response")))
				{
					// optString returns "" for a missing key, so any other response, and any
					// failure, produces no event.
					CoreHelper.runOnGLThread(new Runnable() 
					{
					    @Override
						public void run() 
						{
							onSDKEvent("groups.join:" + groupId);
						}	
					});
				}
			}

			@Override
			public void fail(Exception error) 
			{
			}
		});
	}
	
	/**
	 * Reuses an active Facebook token without showing UI; otherwise it starts login, and the
	 * result arrives through the callback registered in the constructor, which needs
	 * onActivityResult to be forwarded.
	 */
	public static void fbLogin()
	{
		currentNetwork = SocialNetwork.FB;
		// Read before the check and captured by the posted runnable, which reports its user id and
		// token.
		final AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (AccessToken.isCurrentAccessTokenActive())
		{
			CoreHelper.runOnGLThread(new Runnable() 
					{
					    @Override
						public void run() 
						{
					    	onAccessTokenFBAcquired(accessToken.getUserId(), 
					    							accessToken.getToken());
						}	
					});
		}	
		else
		{
			LoginManager.getInstance().logInWithReadPermissions(activity, fbPermissions);
		}
	}
	
	/**
	 * Native code is told about a logout through onLoginFBCancelled, the same callback used for a
	 * cancelled or failed login.
	 */
	public static void fbLogout()
	{
		LoginManager.getInstance().logOut();
		currentNetwork = SocialNetwork.NA;
		
		CoreHelper.runOnGLThread(new Runnable() 
		{
		    @Override
			public void run() 
			{
		    	onLoginFBCancelled();
			}	
		});
	}
	
	/**
	 * Reports the current Facebook session to native code without starting a login and without
	 * changing currentNetwork: the token if it is active, otherwise onLoginFBCancelled.
	 */
	public static void fbUpdateState()
	{
		final AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (AccessToken.isCurrentAccessTokenActive())
		{
			CoreHelper.runOnGLThread(new Runnable() 
			{
			    @Override
				public void run() 
				{
			    	onAccessTokenFBAcquired(accessToken.getUserId(), 
			    							accessToken.getToken());
				}	
			});
		}	
		else
		{
			CoreHelper.runOnGLThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					onLoginFBCancelled();
				}	
			});
		}
	}
	
	public static void fbInviteFriends(String title, String message)
	{
	}

	public static void fbOpenGroup(String groupID) 
	{
		Intent intent = null;
	    try 
	    {
	        activity.getPackageManager().getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
	        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://group/" + groupID)); //Trys to make intent with FB's URI
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    }
	    catch (Exception e) 
	    {
	        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.com/groups/" + groupID + "/")); //catches and opens a url to the desired page
	    }
	    // Only the app link carries FLAG_ACTIVITY_NEW_TASK; the web fallback is started without
	    // it.
	    activity.startActivity(intent);
	}   
	
	public static void fbOpenPage(String pageID)
	{
		Intent intent = null;
	    try 
	    {
	        activity.getPackageManager().getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
	        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageID)); //Trys to make intent with FB's URI
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    }
	    catch (Exception e) 
	    {
	        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.com/" + pageID + "/")); //catches and opens a url to the desired page
	    }
	    activity.startActivity(intent);
	}   

	/**
	 * Stores the activity before any setup step, because the later steps and every static method
	 * read it. Steps for Google, achievements and Apple run only when ExtApp.IsGoogleUsed() is
	 * true, while Facebook, Huawei and CafeBazaar setup always run.
	 */
	public ExtSocial(Activity currentActivity)
	{
		currentNetwork = SocialNetwork.NA;
		activity = currentActivity;
		if(ExtApp.IsVkSdkUsed())
			VK.addTokenExpiredHandler(vkAccessTokenTracker);
		
		
		//---------------------------------------------------------------
		// Facebook initialization:
		fbLogger = AppEventsLogger.newLogger(activity);
		
		// google initialization:
		ExtGoogleHelper.setup(activity);
		if (ExtApp.IsGoogleUsed()) {
			FirebaseHelper.create(activity);
		}
		
		callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() 
        	 	{
                    @Override
                    public void onSuccess(LoginResult loginResult) 
                    {
                    	// Uses the SDK's current token rather than the one in loginResult, and
                    	// captures it for the runnable.
                    	final AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    	CoreHelper.runOnGLThread(new Runnable() 
		     								{
												@Override
												public void run() 
												{
											    	onAccessTokenFBAcquired(accessToken.getUserId(), accessToken.getToken());
												}	
		     								});
                    }

                    @Override
                    public void onCancel() 
                    {
                    	CoreHelper.runOnGLThread(new Runnable() 
                    								{
                    									@Override
                    									public void run() 
                    									{
                    										onLoginFBCancelled();
                    									}	
                    								});
                    }

                    // Errors reach native code as onLoginFBCancelled, the same callback as a user
                    // cancel.
                    @Override
                    public void onError(FacebookException exception)
                    {
                    	CoreHelper.runOnGLThread(new Runnable() 
					    								{
															@Override
															public void run() 
															{
																onLoginFBCancelled();
															}	
					    								});
                    }
        	 	});	
		
		if (ExtApp.IsGoogleUsed()) {
			googleSignInSetup();
		}

		// google achievments:
		if (ExtApp.IsGoogleUsed())
		{
			// Each entry must have the form name:id. With extra colons, as in "a:b:c", the id is
			// "b"; an entry without ':' leaves one part, so parts[1] throws. For a duplicate name
			// the later entry wins.
			String[] achievementEntries = activity.getResources().getStringArray(R.array.google_achievements_id);
			for (String entry : achievementEntries) {
				String parts[] = entry.split(":");
				achievementsMap.put(parts[0], parts[1]);
			}
		}
		
		// support Apple signing:
		if (ExtApp.IsGoogleUsed()) {
			// Apple sign-in goes through Firebase, so it is set up under the same Google flag.
			appleSignInSetup();
		}
		
		// support Huawei signing:
		ExtSocialHuawei.setup(activity);
		
		// support CafeBazaar signing:
		ExtCafeBazaarHelper.setup(activity);
	}
	
	/**
	 * VK.onActivityResult returns whether it handled the result; only unhandled results go on to
	 * Facebook. The Huawei, Google and CafeBazaar helpers get every result whichever branch ran.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ExtApp.IsVkSdkUsed())
		{
			if (!VK.onActivityResult(requestCode, resultCode, data, new VKAuthCallback()
			{
				@Override
				public void onLogin(VKAccessToken token) 
				{
					vkAccessToken = token;
					vkFetchData();
					
				}
	
				@Override
				public void onLoginFailed(int errorCode) 
				{
					// A failed VK login clears any old token and reaches native code as
					// onLoginCancelled.
					vkAccessToken = null;
					CoreHelper.runOnGLThread(new Runnable() 
					{
						@Override
						public void run() 
						{
							onLoginCancelled();
						}	
					});
				}
			})) {
				callbackManager.onActivityResult(requestCode, resultCode, data);
			}
		}
		else
		{
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}

		ExtSocialHuawei.onActivityResult(requestCode, resultCode, data);
		ExtGoogleHelper.onActivityResult(requestCode, resultCode, data);
		ExtCafeBazaarHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Activation logging for Facebook app events; the host must call this on every resume, paired
	 * with onStop.
	 */
	public static void onResume()
	{
		AppEventsLogger.activateApp(activity.getApplication()); // add FB async loging
	}
	
	public static void onStop()
	{
		AppEventsLogger.onContextStop();
	}
	
	
	/**
	 * value is parsed as a decimal string, e.g. "4.99" with "USD" logs a purchase of 4.99;
	 * non-numeric text makes BigDecimal throw before anything is logged.
	 */
	public static void trackInApp(String value, String currencyCode) 
	{		  
		BigDecimal buyFee = new BigDecimal(value);
		
        /* Facebook */
		if (fbLogger != null) {
	        Bundle fbBundle = new Bundle();
	        fbBundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyCode);
	        fbLogger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, buyFee.doubleValue(), fbBundle);
		}

	}
	

	/**
	 * Starts a Google login only when Play Services is available, no sign-in is pending or done,
	 * and the user has not cancelled before.
	 */
	public static void initGoogleAchievements()
	{
		if (!isGooglePlayServicesAvailable())
		{
			return;
		}

		if (googleState == GoogleSignInState.NOT_SIGNED_IN && !wasGoogleAuthCanceled())
		{
			googleLogin();
		}
	}

	private static boolean wasGoogleAuthCanceled()
	{
		SharedPreferences preferences = activity.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
		return preferences.getBoolean(KEY_GOOGLE_AUTH_CANCELED, false);
	}

	private static AchievementsClient achievementsClient;
	/**
	 * Does nothing until a successful sign-in has created achievementsClient, or while
	 * currentValue is below maxValue: 3 of 5 is ignored, 5 of 5 unlocks. It then checks
	 * googleState every 1000 ms on the main looper, unlocking once SIGNED_IN and stopping on
	 * NOT_SIGNED_IN. A name missing from achievementsMap passes a null id.
	 */
	public static void setGoogleAchievementComplete(final String name, int currentValue, int maxValue)
	{
		if(achievementsClient==null)
			return;

		if (currentValue < maxValue) {
			return;
		}

		final String achievementId = achievementsMap.get(name);

		if (googleState == GoogleSignInState.NOT_SIGNED_IN) {
			initGoogleAchievements();
		}

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				switch (googleState) {
					case IN_PROCESS:
						// Reposting the same runnable keeps polling for as long as sign-in stays
						// in progress, with no limit on retries.
						handler.postDelayed(this, 1000);
						break;

					case SIGNED_IN:
						// unlock it:
						unlockAchievement(achievementId);
						break;

					default:
						/// do nothing...
						break;
				}
			}}, 1000);


	}

	/**
	 * Main-looper handler, so the polling and the unlock calls run on the UI thread.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The success and failure listeners are empty, so the unlock result is never reported to
	 * native code.
	 */
	private static void unlockAchievement(final String achievementId)
	{
		achievementsClient.unlockImmediate(achievementId).addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override public void onSuccess(Void aVoid) {
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override public void onFailure(@NonNull Exception e) {
			}
		});
	}

	private static boolean isGooglePlayServicesAvailable()
	{
		return ExtGoogleHelper.isGooglePlayServicesAvailable(activity);
	}

	/**
	 * Returns "" when no network is active, or when the VK token is missing or has expired. The FB
	 * branch reads the SDK's current token without a null check.
	 */
	public static String getAccessToken() 
	{
		String result = "";
		switch(currentNetwork)
		{
			case FB:
				result = AccessToken.getCurrentAccessToken().getToken();
				break;
			case VK:
				if(vkAccessToken != null)
				{
					result = vkAccessToken.getAccessToken();
				}
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Only marks the login as pending; the final state is set by the listener created in
	 * googleSignInSetup when the helper reports a result.
	 */
	public static void googleLogin()
	{
		googleState = GoogleSignInState.IN_PROCESS;
		ExtGoogleHelper.googleLogin();
	}

	/**
	 * A null task means the helper had nothing to sign out, so the state is left alone. The
	 * completion listener runs whether or not the logout succeeded: it resets the state, tells
	 * native code, and clears the cancel flag so that initGoogleAchievements may prompt again.
	 */
	public static void googleLogout()
	{
		final Task<Void> task = ExtGoogleHelper.googleLogout();
		if (task == null) {
			return;
		}
		googleState = GoogleSignInState.IN_PROCESS;
		task.addOnCompleteListener(activity,
				new OnCompleteListener<Void>() {
					@Override
					public void onComplete(@NonNull Task<Void> completedTask) {
						CoreHelper.runOnGLThread(new Runnable() {
									                 @Override
									                 public void run() {
														 googleState = GoogleSignInState.NOT_SIGNED_IN;
										     	         onGoogleLogoutCompleted();
										     	         saveGoogleAuthCanceled(false);
											         }});
					}
				});
	}

	private static void saveGoogleAuthCanceled(boolean isCanceled)
	{
		SharedPreferences preferences = activity.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.putBoolean(KEY_GOOGLE_AUTH_CANCELED, isCanceled);
		preferencesEditor.apply();
	}

	/**
	 * Returns early if a sign-in is already pending, otherwise it stays IN_PROCESS until the
	 * helper reports. A status code of 0 means success and creates the achievements client for the
	 * last signed-in account; any other code is a failure, and SIGN_IN_CANCELLED also saves the
	 * cancel flag.
	 */
	private static void googleSignInSetup()
	{
		if (googleState == GoogleSignInState.IN_PROCESS) {
			return;
		}

		googleState = GoogleSignInState.IN_PROCESS;

		// setup Google signing listener:
		mGoogleSignInListener = new ExtGoogleHelper.OnSignInFinishedListener() {

			@Override
			public void onSignInFinished(final String accountId, final String token, final int statusCode) {
				CoreHelper.runOnGLThread(new Runnable() {
					public void run() {
						if(statusCode != 0) {
							googleState = GoogleSignInState.NOT_SIGNED_IN;
							onGoogleLoginFailed();
							if (statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
								saveGoogleAuthCanceled(true);
							}
						}
						else {
							googleState = GoogleSignInState.SIGNED_IN;
							achievementsClient = Games.getAchievementsClient(activity, GoogleSignIn.getLastSignedInAccount(activity));
							onGoogleLoginCompleted(accountId, token);
						}
					}
				});
			}
		};

		ExtGoogleHelper.googleSignInSetup(mGoogleSignInListener);
	}

	// support for Apple signin:
	private static void appleSignInSetup() {
		mProvider = OAuthProvider.newBuilder("apple.com");
		mAuth = FirebaseAuth.getInstance();
		mAuth.addAuthStateListener(new FirebaseAuth.AuthStateListener() {
			@Override
			public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
				CoreHelper.runOnGLThread(new Runnable() {
											 public void run()
											 {
												 appleHandleSignInResult(firebaseAuth.getCurrentUser());
											 }
										 }
				);

			}
		});

		final Task<AuthResult> pending = mAuth.getPendingAuthResult();
		if (pending != null) {
			pending.addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(@NonNull Exception e) {
					CoreHelper.runOnGLThread(new Runnable() {
												 public void run()
												 {
													 onAppleLoginFailed();
												 }
											 }
					);
				}
			});
		}
	}

	// support for Apple signin:
	private static void appleHandleSignInResult(final FirebaseUser firebaseUser) {
		if (firebaseUser != null) {
			firebaseUser.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
											 @Override
											 public void onComplete(@NonNull Task<GetTokenResult> task) {
												 CoreHelper.runOnGLThread(new Runnable() {
													 public void run() {
														 if (task.isSuccessful()) {
															 GetTokenResult result = task.getResult();
															 Map<String, Object> claims = result.getClaims();
															 Object obj = claims.get("firebase");
															 if (obj != null) {
																 try {
																	 // Claims such as
																	 // {"firebase":{"identities":{"apple.com":["abc"]}}}
																	 // give the id "abc". A missing key throws
																	 // JSONException, and that path, like an empty array
																	 // or a failed token task, ends in
																	 // onAppleLoginFailed.
																	 obj = (new JSONObject(obj.toString())).getJSONObject("identities").getJSONArray("apple.com");
																	 if (((JSONArray) obj).length() > 0) {
																		 String id = ((JSONArray) obj).getString(0);
																		 onAppleLoginCompleted(id, result.getToken());
																		 return;
																	 }
																 } catch (JSONException e) {
																 }
															 }
														 }
														 onAppleLoginFailed();
													 }
												 });
											 }
										 }
				);
		} else {
			CoreHelper.runOnGLThread(new Runnable() {
										 public void run()
										 {
											 onAppleLoginFailed();
										 }
									 }
			);
		}
	}

	// support for Apple signin:
	public static void appleLogin() {
		mAuth.startActivityForSignInWithProvider(activity, mProvider.build()).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception e) {
				CoreHelper.runOnGLThread(new Runnable() {
											 public void run()
											 {
												 onAppleLoginFailed();
											 }
										 }
				);
			}
		});
	}

	// support for Apple signin:
	public static void appleLogout() {
		CoreHelper.runOnGLThread(new Runnable() {
									 public void run()
									 {
										 FirebaseAuth.getInstance().signOut();
										 onAppleLogoutCompleted();
									 }
								 }
		);
	}

	// support for Huawei signin:
	public static void huaweiLogin() {
		CoreHelper.runOnGLThread(new Runnable() {
									 public void run()
									 {
										 ExtSocialHuawei.login();
									 }
								 }
		);
	}

	// support for Huawei signin:
	public static void huaweiLogout() {
		CoreHelper.runOnGLThread(new Runnable() {
									 public void run()
									 {
										 ExtSocialHuawei.logout();
									 }
								 }
		);
	}

	// support for CafeBazaar signin:
	public static void cafebazaarLogin()
	{
		ExtCafeBazaarHelper.login();
	}

	// support for CafeBazaar signin:
	public static void cafebazaarLogout()
	{
		ExtCafeBazaarHelper.logout();
	}

}
