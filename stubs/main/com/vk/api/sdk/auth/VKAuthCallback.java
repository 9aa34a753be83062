package com.vk.api.sdk.auth;

/**
 * Stand-in for the VK SDK's callback of a login's outcome.
 */
public interface VKAuthCallback {
    int AUTH_CANCELED = 1;

    void onLogin(VKAccessToken token);

    void onLoginFailed(int errorCode);
}
