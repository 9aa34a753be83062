package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Google sign-in client, on a device with no Google account: a silent sign-in
 * fails with SIGN_IN_REQUIRED, the sign-in screen's intent is handed out for the caller to start,
 * and signing out completes.
 */
public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return Tasks.forException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_REQUIRED, "no Google account on this device"));
    }

    public Task<Void> signOut() {
        Log.i("GoogleSignIn", "Signed out");
        return Tasks.forResult(null);
    }
}
