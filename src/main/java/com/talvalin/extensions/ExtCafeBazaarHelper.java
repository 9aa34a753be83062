/*
 * Offers static setup, login, logout and activity-result hooks whose bodies are all empty, so
 * calling them does nothing.
 */
package com.talvalin.extensions;

import android.app.Activity;
import android.content.Intent;

public class ExtCafeBazaarHelper {
    static public void setup(Activity activity) {
    }

    static public void login() {
    }

    static public void logout() {
    }

    static public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
