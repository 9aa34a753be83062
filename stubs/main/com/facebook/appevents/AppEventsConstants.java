package com.facebook.appevents;

/**
 * Stand-in for Facebook's app event names and parameters.
 */
public class AppEventsConstants {
    public static final String EVENT_NAME_PURCHASED = "fb_mobile_purchase";
    public static final String EVENT_PARAM_CURRENCY = "fb_currency";
}
