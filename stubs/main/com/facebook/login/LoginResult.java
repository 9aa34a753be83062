package com.facebook.login;

/**
 * Stand-in for a successful Facebook login. None succeeds here.
 */
public class LoginResult {
}
