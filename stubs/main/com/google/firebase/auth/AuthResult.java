package com.google.firebase.auth;

/**
 * Stand-in for the result of a Firebase sign-in. None succeeds here.
 */
public interface AuthResult {
}
