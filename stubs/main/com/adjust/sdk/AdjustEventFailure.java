package com.adjust.sdk;

/**
 * Stand-in for Adjust's report of an event its server refused.
 */
public class AdjustEventFailure {
}
