package com.facebook.login;

/**
 * Stand-in for a successful Facebook login; its token is the current access token.
 */
public class LoginResult {
}
