package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for a signed-in Firebase user. Nobody signs in here, so only a test makes one.
 */
public abstract class FirebaseUser {
    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
