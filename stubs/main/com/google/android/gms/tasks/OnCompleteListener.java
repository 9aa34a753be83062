package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' listener of a task's completion, success or failure.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
