/*
 * Static Huawei entry points that ExtSocial calls from its constructor, onActivityResult,
 * huaweiLogin and huaweiLogout; each method body here is empty.
 */
package com.talvalin.extensions;

import android.app.Activity;
import android.content.Intent;

public class ExtSocialHuawei {
    static Activity activity;
    static final String SOCIAL_TAG = "appstudio";

    public static void setup(Activity activity) {}
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public static void login() {}
    public static void logout() {}
}
