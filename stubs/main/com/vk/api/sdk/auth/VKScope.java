package com.vk.api.sdk.auth;

/**
 * Stand-in for the VK permissions a login asks for.
 */
public enum VKScope {
    NOTIFY, OFFLINE, FRIENDS, WALL, PHOTOS, GROUPS
}
