package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for Facebook login. A login opens Facebook's login screen for a result; with no
 * Facebook account here, the screen hands back no token, and that is a canceled login. A finished
 * login screen whose result holds a token and a user id becomes the current access token, until
 * logout. The callback manager hands either outcome to the registered callback.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((LoginCallbackManager) callbackManager).mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i("Facebook", "Login screen, permissions " + permissions);
        activity.startActivityForResult(new Intent(ACTION_LOGIN), LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Log.i("Facebook", "Logged out");
    }

    /**
     * The callback manager of the stand-in.
     */
    public static class LoginCallbackManager implements CallbackManager {
        private FacebookCallback<LoginResult> mCallback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != LOGIN_REQUEST_CODE) {
                return false;
            }
            String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
                AccessToken.setCurrentAccessToken(new AccessToken(token, userId));
                if (mCallback != null) {
                    mCallback.onSuccess(new LoginResult());
                }
            } else if (mCallback != null) {
                mCallback.onCancel();
            }
            return true;
        }
    }
}
