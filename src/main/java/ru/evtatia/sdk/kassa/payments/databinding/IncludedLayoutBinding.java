package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** @noinspection ClassCanBeRecord*/
public final class IncludedLayoutBinding implements ViewBinding {

    @NonNull
    public final View root;

    /**
     * Binding of a layout included in the payment form; only its root is bound.
     */
    public IncludedLayoutBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
