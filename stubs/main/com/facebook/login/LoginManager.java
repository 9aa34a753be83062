package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for Facebook login. A login opens Facebook's login screen for a result; with no
 * Facebook account here, whatever comes back from it is a canceled login, which the callback
 * manager hands to the registered callback.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 64206;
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
            if (mCallback != null) {
                mCallback.onCancel();
            }
            return true;
        }
    }
}
