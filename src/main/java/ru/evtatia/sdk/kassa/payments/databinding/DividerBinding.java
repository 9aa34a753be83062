/*
 * Wraps a single divider View so it can be held as a nested binding, as PaymentOptionBinding does;
 * getRoot returns that same view.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** @noinspection ClassCanBeRecord*/
public final class DividerBinding implements ViewBinding {

    @NonNull
    public final View root;

    public DividerBinding(@NonNull View root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
