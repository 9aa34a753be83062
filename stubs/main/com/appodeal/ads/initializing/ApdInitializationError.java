package com.appodeal.ads.initializing;

/**
 * Stand-in for an Appodeal initialization error; this stand-in reports none.
 */
public class ApdInitializationError extends Exception {
}
