package com.android.installreferrer.api;

/**
 * Stand-in for the install referrer's details, which only the Play Store's service hands out.
 */
public interface ReferrerDetails {
    String getInstallReferrer();

    long getInstallBeginTimestampSeconds();

    long getReferrerClickTimestampSeconds();

    boolean getGooglePlayInstantParam();
}
