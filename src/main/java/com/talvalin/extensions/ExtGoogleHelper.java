/*
 * Wraps Google Sign-In for games, with an ID token requested for the configured web client. setup
 * must store the Activity first, because every other method uses it. googleSignInSetup registers
 * the listener and tries a silent sign-in. googleLogin starts the interactive sign-in screen, and
 * its result comes back through onActivityResult. Both paths end in googleHandleSignInResult,
 * which reports to the stored listener either the account id and ID token with code 0, or empty
 * strings with the API status code.
 */
package com.talvalin.extensions;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ExtGoogleHelper {

  public interface OnSignInFinishedListener {
    void onSignInFinished( String googleSignInId, String idToken, int resultCode );
  }

  static final String TAG = "talvalin";

  static Activity activity;

  /**
   * Request code that ties the sign-in activity result to this helper in onActivityResult.
   */
  private static int RC_SIGN_IN = 9001;
  private static GoogleSignInClient mGoogleSignInClient;
  private static OnSignInFinishedListener mListener;
  private static GoogleSignInAccount mGoogleSignInAccount;

  public static void setup( Activity activity ) {
    ExtGoogleHelper.activity = activity;
  }

  private static GoogleSignInOptions createSignInOptions() {
    return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
        .requestIdToken( activity.getString(R.string.default_web_client_id) )
        .requestId()
        .build();
  }

  /**
   * Does not set a listener, so its result is reported only if googleSignInSetup registered one
   * earlier.
   */
  public static void googleLogin() {
    mGoogleSignInClient = GoogleSignIn.getClient( activity, createSignInOptions() );

    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
    activity.startActivityForResult( signInIntent, RC_SIGN_IN );
  }

  /**
   * Signs out through the client created by the most recent googleLogin or googleSignInSetup call;
   * one of them must have run first.
   */
  public static Task<Void> googleLogout() {
    return mGoogleSignInClient.signOut();
  }

  public static void googleSignInSetup( final OnSignInFinishedListener listener ) {
    mListener = listener;
    mGoogleSignInClient = GoogleSignIn.getClient( activity, createSignInOptions() );

    Task<GoogleSignInAccount> task = mGoogleSignInClient.silentSignIn();
    task.addOnCompleteListener( activity, new OnCompleteListener<GoogleSignInAccount>() {
      @Override
      public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
        googleHandleSignInResult( task );
      }
    });
  }

  private static void googleHandleSignInResult( @NonNull Task<GoogleSignInAccount> completedTask ) {
    // Without a registered listener the result is dropped.
    if ( mListener == null ) return;

    try {
      // getResult throws ApiException when the sign-in task failed, which sends control to the
      // catch block.
      mGoogleSignInAccount = completedTask.getResult( ApiException.class );
      mListener.onSignInFinished( mGoogleSignInAccount.getId(), mGoogleSignInAccount.getIdToken(), 0 );
    }
    catch ( ApiException e ) {
      int code = e.getStatusCode();
      Log.w( TAG, "googleHandleSignInResult(): Failed to sign in: " + e.getMessage() + ", Status code: " + code );
      mListener.onSignInFinished( "", "", code );
    }
  }

  /**
   * The host Activity must forward its onActivityResult here. Request codes other than RC_SIGN_IN
   * are ignored.
   */
  public static void onActivityResult( int requestCode, int resultCode, Intent data ) {
    if ( requestCode == RC_SIGN_IN ) {
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      googleHandleSignInResult( task );
    }
  }

  public static boolean isGooglePlayServicesAvailable( Activity activity ) {
    GoogleApiAvailability ga = GoogleApiAvailability.getInstance();
    // Any status other than SUCCESS, such as missing or outdated services, counts as unavailable.
    return ga.isGooglePlayServicesAvailable( activity ) == ConnectionResult.SUCCESS;
  }
}
