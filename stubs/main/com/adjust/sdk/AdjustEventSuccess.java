package com.adjust.sdk;

/**
 * Stand-in for Adjust's report of an event its server accepted.
 */
public class AdjustEventSuccess {
}
