/*
 * Holds an outer ViewAnimator root together with an error view, a loading view and an inner
 * contentAnimator, so callers get typed access to this arrangement of views.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.evtatia.sdk.kassa.payments.ui.view.ErrorView;
import ru.evtatia.sdk.kassa.payments.ui.view.LoadingView;

/** @noinspection ClassCanBeRecord*/
public final class ErrorLoadingBinding implements ViewBinding {

    @NonNull
    public final ViewAnimator root;

    @NonNull
    public final ErrorView errorView;
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    public final ViewAnimator contentAnimator;

    /**
     * Stores the four views exactly as passed. Nothing is inflated, looked up or verified here.
     */
    public ErrorLoadingBinding(@NonNull ViewAnimator root,
                               @NonNull ErrorView errorView,
                               @NonNull LoadingView loadingView,
                               @NonNull ViewAnimator contentAnimator) {
        this.root = root;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.contentAnimator = contentAnimator;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The outer animator is returned, not contentAnimator, so root is the view that gets
        // attached to a parent.
        return root;
    }
}
