package com.appodeal.ads.initializing;

import java.util.List;

/**
 * Stand-in for Appodeal's initialization listener.
 */
public interface ApdInitializationCallback {
    void onInitializationFinished(List<ApdInitializationError> errors);
}
