package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Authentication (no Firebase project here): nobody is signed in, a sign-in
 * with a provider fails, and no sign-in is pending. As Firebase does, it tells each state listener
 * the current state when the listener is added, on the main thread.
 */
public class FirebaseAuth {
    private static FirebaseAuth sInstance;
    private final List<AuthStateListener> mListeners = new ArrayList<>();

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    protected FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public void addAuthStateListener(final AuthStateListener listener) {
        mListeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return Tasks.forException(new Exception("No " + provider.providerId + " sign-in here: no Firebase project"));
    }

    /**
     * Nobody is signed in, so the state does not change and no listener is told.
     */
    public void signOut() {
        Log.i("FirebaseAuth", "Signed out");
    }
}
