package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' listener of a task's failure.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
