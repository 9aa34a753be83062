package com.vk.api.sdk;

/**
 * Stand-in for the VK SDK's callback of an API request.
 */
public interface VKApiCallback<T> {
    void success(T result);

    void fail(Exception error);
}
