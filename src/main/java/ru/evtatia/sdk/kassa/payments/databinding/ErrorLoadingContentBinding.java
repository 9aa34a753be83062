/*
 * Has the same four-view shape as ErrorLoadingBinding, with the outer animator named rootAnimator.
 * An error view, a loading view and an inner contentAnimator are all reached through typed fields.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.evtatia.sdk.kassa.payments.ui.view.ErrorView;
import ru.evtatia.sdk.kassa.payments.ui.view.LoadingView;

/** @noinspection ClassCanBeRecord*/
public final class ErrorLoadingContentBinding implements ViewBinding {

    @NonNull
    public final ViewAnimator rootAnimator;

    @NonNull
    public final ErrorView errorView;
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    public final ViewAnimator contentAnimator;

    /**
     * Only assigns references. Callers must supply views from the matching layout, since nothing
     * here looks them up or checks them.
     */
    public ErrorLoadingContentBinding(@NonNull ViewAnimator rootAnimator,
                                      @NonNull ErrorView errorView,
                                      @NonNull LoadingView loadingView,
                                      @NonNull ViewAnimator contentAnimator) {
        this.rootAnimator = rootAnimator;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.contentAnimator = contentAnimator;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Exposes rootAnimator, the outer of the two ViewAnimators.
        return rootAnimator;
    }
}
