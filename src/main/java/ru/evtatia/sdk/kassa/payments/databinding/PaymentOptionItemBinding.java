/*
 * Binds the ym_item_payment_option row, a FrameLayout that holds a delete button and an inner
 * payment option view. inflate finds both by ID and hands the inner view to
 * PaymentOptionBinding.bind. The row therefore binds only when the inner row's five children also
 * exist.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evtatia.sdk.kassa.payments.R;

/** @noinspection ClassCanBeRecord*/
public final class PaymentOptionItemBinding implements ViewBinding {

    // ym_item_payment_option
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final PaymentOptionBinding item;

    public PaymentOptionItemBinding(@NonNull FrameLayout root,
                                    @NonNull ImageView deleteButton,
                                    @NonNull PaymentOptionBinding item) {
        this.root = root;
        this.deleteButton = deleteButton;
        this.item = item;
    }

    /**
     * Inflates ym_item_payment_option without attaching, adds it to parent, if any, then binds the
     * nested item layout.
     */
    @NonNull
    public static PaymentOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.ym_item_payment_option, parent, false);
        if (parent != null) {
            parent.addView(root);
        }
        // id holds the ID being looked up, so the error path names the view that was missing.
        int id;
        missingId: {
            id = R.id.delete;
            ImageView deleteButton = ViewBindings.findChildViewById(root, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.item;
            View item = ViewBindings.findChildViewById(root, id);
            if (item == null) {
                break missingId;
            }

            // A failure inside bind throws its own NullPointerException naming the inner ID, such
            // as R.id.primaryText, and never returns here.
            PaymentOptionBinding itemBinding = PaymentOptionBinding.bind(item);

            // The cast requires the layout root to be a FrameLayout; otherwise it throws
            // ClassCastException.
            return new PaymentOptionItemBinding((FrameLayout) root, deleteButton, itemBinding);
        }
        // Reached only when delete or item is missing. The root has already been added to parent
        // at this point, if one was given.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
