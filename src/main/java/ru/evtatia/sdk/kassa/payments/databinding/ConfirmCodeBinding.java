/*
 * Holds typed references to the views of a confirmation-code screen: title and subtitle text, a
 * code input, an action button, error and loading views, a top bar, containers, and two
 * ViewAnimators. A ViewAnimator displays one child at a time. rootAnimator is the outer one that
 * getRoot returns, and contentAnimator is a separate inner one. Callers build it by passing views
 * that have already been found.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.evtatia.sdk.gui.widget.ConfirmCodeInputView;
import ru.evtatia.sdk.gui.widget.text.TextCaption2View;
import ru.evtatia.sdk.gui.widget.text.TextTitle1View;
import ru.evtatia.sdk.kassa.payments.ui.DialogTopBar;
import ru.evtatia.sdk.kassa.payments.ui.FlatButtonView;
import ru.evtatia.sdk.kassa.payments.ui.view.ErrorView;
import ru.evtatia.sdk.kassa.payments.ui.view.LoadingView;

/** @noinspection ClassCanBeRecord*/
public final class ConfirmCodeBinding implements ViewBinding {

    @NonNull
    public final ViewAnimator rootAnimator;

    @NonNull
    public final TextCaption2View subtitleView;
    @NonNull
    public final ConfirmCodeInputView codeInput;
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ErrorView errorView;
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    public final FlatButtonView actionButton;
    @NonNull
    public final ViewAnimator contentAnimator;
    @NonNull
    public final TextTitle1View titleView;

    @NonNull
    public final DialogTopBar topBar;
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Stores the eleven views exactly as given. Nothing is looked up or checked here, so passing
     * views in the wrong order compiles whenever two parameters share a type, and it binds the
     * wrong view.
     */
    public ConfirmCodeBinding(@NonNull ViewAnimator rootAnimator,
                              @NonNull TextCaption2View subtitleView,
                              @NonNull ConfirmCodeInputView codeInput,
                              @NonNull LinearLayout container,
                              @NonNull ErrorView errorView,
                              @NonNull LoadingView loadingView,
                              @NonNull FlatButtonView actionButton,
                              @NonNull ViewAnimator contentAnimator,
                              @NonNull TextTitle1View titleView,
                              @NonNull DialogTopBar topBar,
                              @NonNull FrameLayout contentFrame) {
        this.rootAnimator = rootAnimator;
        this.subtitleView = subtitleView;
        this.codeInput = codeInput;
        this.container = container;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.actionButton = actionButton;
        this.contentAnimator = contentAnimator;
        this.titleView = titleView;
        this.topBar = topBar;
        this.contentFrame = contentFrame;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the outermost animator, so attaching this view attaches every other field's view
        // with it.
        return rootAnimator;
    }
}
