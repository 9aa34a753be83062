/*
 * Records each ad event and its arguments in Engine's journal, and nothing more happens.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import sg.AdBridge;

/**
 * The engine's side of AdBridge's native methods: each ad event it is told of.
 */
@Implements(AdBridge.class)
public class ShadowAdBridge {
    @Implementation
    protected static void onAdAvailable() {
        Engine.record("onAdAvailable");
    }

    @Implementation
    protected static void onAdShowFailed() {
        Engine.record("onAdShowFailed");
    }

    @Implementation
    protected static void onAdShown() {
        Engine.record("onAdShown");
    }

    @Implementation
    protected static void onAdSkipped() {
        Engine.record("onAdSkipped");
    }

    @Implementation
    protected static void onAdSucceed(String name, double amount) {
        Engine.record("onAdSucceed", name, amount);
    }

    @Implementation
    protected static void onInterstitialClosed() {
        Engine.record("onInterstitialClosed");
    }

    @Implementation
    protected static void onInterstitialFailed() {
        Engine.record("onInterstitialFailed");
    }

    @Implementation
    protected static void onInterstitialStarted() {
        Engine.record("onInterstitialStarted");
    }
}
