package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account: its id and ID token.
 */
public class GoogleSignInAccount {
    private final String mId;
    private final String mIdToken;

    public GoogleSignInAccount(String id, String idToken) {
        mId = id;
        mIdToken = idToken;
    }

    public String getId() {
        return mId;
    }

    public String getIdToken() {
        return mIdToken;
    }
}
