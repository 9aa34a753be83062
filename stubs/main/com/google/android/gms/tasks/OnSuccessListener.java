package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' listener of a task's success.
 */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
