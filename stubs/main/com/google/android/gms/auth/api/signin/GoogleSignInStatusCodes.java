package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in's status codes.
 */
public class GoogleSignInStatusCodes {
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int SIGN_IN_CANCELLED = 12501;
}
