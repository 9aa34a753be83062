package com.facebook;

/**
 * Stand-in for a Facebook access token. The current token is the one a finished login screen
 * handed back, until logout; nobody is signed in by the stand-in itself.
 */
public class AccessToken {
    private static AccessToken sCurrent;
    private final String mToken;
    private final String mUserId;

    public AccessToken(String token, String userId) {
        mToken = token;
        mUserId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    public static boolean isCurrentAccessTokenActive() {
        return sCurrent != null;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }
}
