package com.facebook;

/**
 * Stand-in for Facebook's callback of a login's outcome.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
