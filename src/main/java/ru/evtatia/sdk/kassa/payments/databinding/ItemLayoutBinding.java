/*
 * Wraps only the ConstraintLayout root of an item layout, with no child fields. PaymentFormBinding
 * holds one as its nested itemBinding.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** @noinspection ClassCanBeRecord*/
public final class ItemLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    public ItemLayoutBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
