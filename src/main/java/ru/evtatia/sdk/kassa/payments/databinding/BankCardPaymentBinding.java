/*
 * Groups the views of a bank-card payment screen so callers reach each one through a typed final
 * field instead of looking it up by ID. Instances are built by passing views that have already
 * been found to the constructor, and getRoot returns rootAnimator, the outer ViewAnimator.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.evtatia.sdk.gui.widget.button.PrimaryButtonView;
import ru.evtatia.sdk.kassa.payments.ui.DialogTopBar;
import ru.evtatia.sdk.kassa.payments.ui.view.BankCardView;
import ru.evtatia.sdk.kassa.payments.ui.view.InformerView;

/** @noinspection ClassCanBeRecord*/
public final class BankCardPaymentBinding implements ViewBinding {

    @NonNull
    public final ViewAnimator rootAnimator;

    @NonNull
    public final BankCardView bankCardView;
    @NonNull
    public final InformerView informerView;

    @NonNull
    public final ViewAnimator contentAnimator;

    @NonNull
    public final DialogTopBar topBar;

    @NonNull
    public final PrimaryButtonView payButton;

    /**
     * All six views must be non-null and come from the matching layout, because the constructor
     * only stores the references and checks nothing.
     */
    public BankCardPaymentBinding(@NonNull ViewAnimator rootAnimator,
                                  @NonNull BankCardView bankCardView,
                                  @NonNull InformerView informerView,
                                  @NonNull ViewAnimator contentAnimator,
                                  @NonNull DialogTopBar topBar,
                                  @NonNull PrimaryButtonView payButton) {
        this.rootAnimator = rootAnimator;
        this.bankCardView = bankCardView;
        this.informerView = informerView;
        this.contentAnimator = contentAnimator;
        this.topBar = topBar;
        this.payButton = payButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The outer animator is returned, not contentAnimator, so the whole screen is attached or
        // removed through this single view.
        return rootAnimator;
    }
}
