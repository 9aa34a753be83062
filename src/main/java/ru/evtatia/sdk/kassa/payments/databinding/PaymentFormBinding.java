/*
 * Gives typed access to the views of a payment form. These include outer and inner ViewAnimators,
 * a NestedScrollView, a bank card view, a text input, two SwitchWithDescriptionViews, several text
 * views, a pay button, error and loading views, a top bar, and four nested bindings for header,
 * item, footer and an included layout. It is built by passing all twenty-six views and bindings to
 * the constructor, and it exposes rootAnimator through getRoot.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import ru.evtatia.sdk.gui.widget.text.TextBodyView;
import ru.evtatia.sdk.gui.widget.text.TextCaption1View;
import ru.evtatia.sdk.kassa.payments.ui.CheckoutTextInputView;
import ru.evtatia.sdk.kassa.payments.ui.DialogTopBar;
import ru.evtatia.sdk.kassa.payments.ui.PrimaryButtonView;
import ru.evtatia.sdk.kassa.payments.ui.SwitchWithDescriptionView;
import ru.evtatia.sdk.kassa.payments.ui.view.BankCardView;
import ru.evtatia.sdk.kassa.payments.ui.view.ErrorView;
import ru.evtatia.sdk.kassa.payments.ui.view.LoadingView;

/** @noinspection ClassCanBeRecord*/
public final class PaymentFormBinding implements ViewBinding {

    /**
     * The outermost view and the one getRoot returns. contentAnimator is a separate, inner
     * animator.
     */
    @NonNull
    public final ViewAnimator rootAnimator;

    @NonNull
    public final SwitchWithDescriptionView saveCardSwitch;

    @NonNull
    public final BankCardView bankCardView;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ErrorView errorView;
    @NonNull
    public final LinearLayout formContainer;
    @NonNull
    public final TextView titleView;

    /**
     * A nested binding whose only field is the header's ConstraintLayout root, so the header's
     * children cannot be reached through it.
     */
    @NonNull
    public final HeaderLayoutBinding headerBinding;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final LoadingView loadingView;
    /**
     * This PrimaryButtonView comes from ru.evtatia.sdk.kassa.payments.ui. It is a different class
     * from the gui.widget.button PrimaryButtonView that BankCardPaymentBinding uses.
     */
    @NonNull
    public final PrimaryButtonView payButton;
    @NonNull
    public final CheckoutTextInputView inputView;
    @NonNull
    public final LinearLayout footerContainer;
    @NonNull
    public final ViewAnimator contentAnimator;
    @NonNull
    public final TextCaption1View captionView;
    @NonNull
    public final TextBodyView bodyView;
    /**
     * Has the same type as saveCardSwitch, so the two switches can be told apart only by which
     * field holds them.
     */
    @NonNull
    public final SwitchWithDescriptionView secondSwitch;
    /**
     * Like headerBinding, this nested binding exposes just a root ConstraintLayout.
     */
    @NonNull
    public final ItemLayoutBinding itemBinding;
    @NonNull
    public final FooterLayoutBinding footerBinding;
    @NonNull
    public final TextBodyView descriptionView;
    @NonNull
    public final TextView amountView;
    @NonNull
    public final LinearLayout optionsContainer;
    @NonNull
    public final TextView hintView;
    @NonNull
    public final DialogTopBar topBar;
    /**
     * Another nested binding, passed in already built, like headerBinding, itemBinding and
     * footerBinding.
     */
    @NonNull
    public final IncludedLayoutBinding includedLayout;

    /**
     * Stores each of the twenty-six arguments unchanged. Several parameters share a type
     * (TextView, LinearLayout, ViewAnimator, TextBodyView, SwitchWithDescriptionView), so a
     * swapped pair still compiles and silently binds the wrong view.
     */
    public PaymentFormBinding(@NonNull ViewAnimator rootAnimator,
                              @NonNull SwitchWithDescriptionView saveCardSwitch,
                              @NonNull BankCardView bankCardView,
                              @NonNull FrameLayout contentFrame,
                              @NonNull NestedScrollView scrollView,
                              @NonNull ErrorView errorView,
                              @NonNull LinearLayout formContainer,
                              @NonNull TextView titleView,
                              @NonNull HeaderLayoutBinding headerBinding,
                              @NonNull TextView subtitleView,
                              @NonNull LoadingView loadingView,
                              @NonNull PrimaryButtonView payButton,
                              @NonNull CheckoutTextInputView inputView,
                              @NonNull LinearLayout footerContainer,
                              @NonNull ViewAnimator contentAnimator,
                              @NonNull TextCaption1View captionView,
                              @NonNull TextBodyView bodyView,
                              @NonNull SwitchWithDescriptionView secondSwitch,
                              @NonNull ItemLayoutBinding itemBinding,
                              @NonNull FooterLayoutBinding footerBinding,
                              @NonNull TextBodyView descriptionView,
                              @NonNull TextView amountView,
                              @NonNull LinearLayout optionsContainer,
                              @NonNull TextView hintView,
                              @NonNull DialogTopBar topBar,
                              @NonNull IncludedLayoutBinding includedLayout) {
        this.rootAnimator = rootAnimator;
        this.saveCardSwitch = saveCardSwitch;
        this.bankCardView = bankCardView;
        this.contentFrame = contentFrame;
        this.scrollView = scrollView;
        this.errorView = errorView;
        this.formContainer = formContainer;
        this.titleView = titleView;
        this.headerBinding = headerBinding;
        this.subtitleView = subtitleView;
        this.loadingView = loadingView;
        this.payButton = payButton;
        this.inputView = inputView;
        this.footerContainer = footerContainer;
        this.contentAnimator = contentAnimator;
        this.captionView = captionView;
        this.bodyView = bodyView;
        this.secondSwitch = secondSwitch;
        this.itemBinding = itemBinding;
        this.footerBinding = footerBinding;
        this.descriptionView = descriptionView;
        this.amountView = amountView;
        this.optionsContainer = optionsContainer;
        this.hintView = hintView;
        this.topBar = topBar;
        this.includedLayout = includedLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the outer animator, so the whole form is attached through rootAnimator.
        return rootAnimator;
    }
}
