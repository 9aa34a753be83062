package com.vk.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.requests.VKRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the VK SDK (no VK account or server here). A login opens VK's login screen for a
 * result; with no VK account, the screen hands back no token, and that is a canceled login. It
 * keeps the token a finished login screen put in its result, until logout. Each API request
 * fails, on the main thread, as no server answers.
 */
public final class VK {
    public static final String ACTION_LOGIN = "com.vk.api.sdk.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 282;
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    private static VKAccessToken sToken;
    private static final List<VKTokenExpiredHandler> sTokenExpiredHandlers = new ArrayList<>();

    private VK() {
    }

    public static String getApiVersion() {
        return "5.131";
    }

    public static boolean isLoggedIn() {
        return sToken != null;
    }

    public static void login(Activity activity, Collection<VKScope> scopes) {
        Log.i("VK", "Login screen, scopes " + scopes);
        activity.startActivityForResult(new Intent(ACTION_LOGIN), LOGIN_REQUEST_CODE);
    }

    public static void logout() {
        sToken = null;
        Log.i("VK", "Logged out");
    }

    /**
     * Handlers are told when the server rejects the token, which never happens here.
     */
    public static void addTokenExpiredHandler(VKTokenExpiredHandler handler) {
        sTokenExpiredHandlers.add(handler);
    }

    /**
     * True when the result came from VK's login screen.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (resultCode == Activity.RESULT_OK && token != null) {
            sToken = new VKAccessToken(token);
            callback.onLogin(sToken);
        } else {
            callback.onLoginFailed(VKAuthCallback.AUTH_CANCELED);
        }
        return true;
    }

    public static <T> void execute(final VKRequest<T> request, final VKApiCallback<? super T> callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.fail(new IOException("No VK server here: " + request)));
    }
}
