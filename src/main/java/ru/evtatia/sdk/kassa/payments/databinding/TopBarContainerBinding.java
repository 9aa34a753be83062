/*
 * Pairs a DialogTopBar with a FrameLayout content frame under a LinearLayout root, giving typed
 * access to both.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.evtatia.sdk.kassa.payments.ui.DialogTopBar;

/** @noinspection ClassCanBeRecord*/
public final class TopBarContainerBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final DialogTopBar topBar;

    /**
     * Stores the three views as passed, with no lookup or check; getRoot then returns the
     * LinearLayout.
     */
    public TopBarContainerBinding(@NonNull LinearLayout root,
                                  @NonNull FrameLayout contentFrame,
                                  @NonNull DialogTopBar topBar) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.topBar = topBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
