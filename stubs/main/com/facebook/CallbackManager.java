package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

/**
 * Stand-in for Facebook's callback manager: it hands the results of Facebook's screens to the
 * callbacks registered with it, and tells whether a result was Facebook's.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new LoginManager.LoginCallbackManager();
        }
    }
}
