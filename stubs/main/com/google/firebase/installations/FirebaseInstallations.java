package com.google.firebase.installations;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

/**
 * Stand-in for Firebase installations: the installation id is made on this device, 22 URL-safe
 * characters from 16 random bytes, and kept for as long as the app's process lives.
 */
public class FirebaseInstallations {
    private static final FirebaseInstallations sInstance = new FirebaseInstallations();
    private static String sId;

    public static FirebaseInstallations getInstance() {
        return sInstance;
    }

    public synchronized Task<String> getId() {
        if (sId == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            sId = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        }
        return Tasks.forResult(sId);
    }
}
