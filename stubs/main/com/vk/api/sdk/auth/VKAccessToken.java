package com.vk.api.sdk.auth;

/**
 * Stand-in for a VK access token. Only a login screen's result makes one.
 */
public class VKAccessToken {
    private final String mAccessToken;

    public VKAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
