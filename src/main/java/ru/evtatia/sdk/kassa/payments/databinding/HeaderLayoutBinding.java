/*
 * Wraps only the ConstraintLayout root of a header layout, with no child fields.
 * PaymentFormBinding holds one as its nested headerBinding.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** @noinspection ClassCanBeRecord*/
public final class HeaderLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    public HeaderLayoutBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
