package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a Play services task. The stand-ins answer at once, so a task is complete when it
 * is handed out, with a result or a failure (made with {@link Tasks}). Its listeners hear it on
 * the main thread, as Play services' do; the activity a listener is bound to is not watched.
 */
public class Task<T> {
    private final T mResult;
    private final Exception mException;

    Task(T result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    public T getResult() {
        if (mException != null) {
            throw new IllegalStateException(mException);
        }
        return mResult;
    }

    /**
     * Throws the failure itself when it is of that type.
     */
    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (type.isInstance(mException)) {
            throw type.cast(mException);
        }
        return getResult();
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        post(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        if (isSuccessful()) {
            post(() -> listener.onSuccess(mResult));
        }
        return this;
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        if (!isSuccessful()) {
            post(() -> listener.onFailure(mException));
        }
        return this;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
