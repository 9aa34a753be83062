package com.vk.api.sdk;

/**
 * Stand-in for the VK SDK's handler of a token the server no longer accepts.
 */
public interface VKTokenExpiredHandler {
    void onTokenExpired();
}
