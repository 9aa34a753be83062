/*
 * Under Robolectric, each ExtSocial callback shadowed here runs this body in place of its own, and
 * only passes Engine.record its method name and its arguments.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.talvalin.extensions.ExtSocial;

/**
 * The engine's side of ExtSocial's native methods: each sign-in, social and SDK outcome it is told
 * of.
 */
@Implements(ExtSocial.class)
public class ShadowExtSocial {
    @Implementation
    protected static void onGCMTokenAcquired(String token) {
        Engine.record("onGCMTokenAcquired", token);
    }

    @Implementation
    protected static void onAccessTokenAcquired(String token) {
        Engine.record("onAccessTokenAcquired", token);
    }

    @Implementation
    protected static void onFriendsDataArrived(String data) {
        Engine.record("onFriendsDataArrived", data);
    }

    @Implementation
    protected static void onSelfDataArrived(String data) {
        Engine.record("onSelfDataArrived", data);
    }

    @Implementation
    protected static void onLoginFBCancelled() {
        Engine.record("onLoginFBCancelled");
    }

    @Implementation
    protected static void onLoginCancelled() {
        Engine.record("onLoginCancelled");
    }

    @Implementation
    protected static void onAccessTokenFBAcquired(String id, String token) {
        Engine.record("onAccessTokenFBAcquired", id, token);
    }

    @Implementation
    protected static void onVKGenericFailed(String method, String reason) {
        Engine.record("onVKGenericFailed", method, reason);
    }

    @Implementation
    protected static void onVKGenericCompleted(String method, String data) {
        Engine.record("onVKGenericCompleted", method, data);
    }

    @Implementation
    protected static void onSDKEvent(String event) {
        Engine.record("onSDKEvent", event);
    }

    @Implementation
    protected static void onGoogleLoginCompleted(String id, String token) {
        Engine.record("onGoogleLoginCompleted", id, token);
    }

    @Implementation
    protected static void onGoogleLoginFailed() {
        Engine.record("onGoogleLoginFailed");
    }

    @Implementation
    protected static void onGoogleLogoutCompleted() {
        Engine.record("onGoogleLogoutCompleted");
    }

    @Implementation
    protected static void onAppleLoginCompleted(String id, String token) {
        Engine.record("onAppleLoginCompleted", id, token);
    }

    @Implementation
    protected static void onAppleLoginFailed() {
        Engine.record("onAppleLoginFailed");
    }

    @Implementation
    protected static void onAppleLogoutCompleted() {
        Engine.record("onAppleLogoutCompleted");
    }

    @Implementation
    protected static void onHuaweiLoginCompleted(String id, String token) {
        Engine.record("onHuaweiLoginCompleted", id, token);
    }

    @Implementation
    protected static void onHuaweiLoginFailed() {
        Engine.record("onHuaweiLoginFailed");
    }

    @Implementation
    protected static void onHuaweiLogoutCompleted() {
        Engine.record("onHuaweiLogoutCompleted");
    }

    @Implementation
    protected static void onCafeBazaarLoginCompleted(String id, String token) {
        Engine.record("onCafeBazaarLoginCompleted", id, token);
    }

    @Implementation
    protected static void onCafeBazaarLoginFailed() {
        Engine.record("onCafeBazaarLoginFailed");
    }

    @Implementation
    protected static void onCafeBazaarLogoutCompleted() {
        Engine.record("onCafeBazaarLogoutCompleted");
    }
}
