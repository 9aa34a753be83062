/*
 * Binds an already inflated payment option row. bind finds a divider, an image, an options image
 * and two text views by ID inside the given root, wraps the divider in a DividerBinding, and
 * returns a binding whose root is that same view cast to ConstraintLayout. A missing child stops
 * the lookup and throws a NullPointerException naming its ID.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evtatia.sdk.kassa.payments.R;

/** @noinspection ClassCanBeRecord*/
public final class PaymentOptionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final DividerBinding divider;

    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView options;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    public PaymentOptionBinding(@NonNull ConstraintLayout root,
                                @NonNull DividerBinding divider,
                                @NonNull ImageView image,
                                @NonNull ImageView options,
                                @NonNull TextView primaryText,
                                @NonNull TextView secondaryText) {
        this.root = root;
        this.divider = divider;
        this.image = image;
        this.options = options;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * Neither inflates nor attaches; it only reads children of an existing view.
     * PaymentOptionItemBinding calls it on its nested item view.
     */
    @NonNull
    public static PaymentOptionBinding bind(@NonNull View root) {
        // Each lookup assigns id first, so the break path reports the ID that failed. For example,
        // with the image present but options absent, id ends as R.id.options.
        int id;
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break missingId;
            }

            // The divider is wrapped as soon as it passes its check. If a later view turns out to
            // be missing, this wrapper is simply discarded with the exception.
            DividerBinding dividerBinding = new DividerBinding(divider);

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(root, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.options;
            ImageView options = ViewBindings.findChildViewById(root, id);
            if (options == null) {
                break missingId;
            }

            id = R.id.primaryText;
            TextView primaryText = ViewBindings.findChildViewById(root, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondaryText;
            TextView secondaryText = ViewBindings.findChildViewById(root, id);
            if (secondaryText == null) {
                break missingId;
            }

            // A ClassCastException results here if root is not a ConstraintLayout, even after all
            // five children were found.
            return new PaymentOptionBinding((ConstraintLayout) root, dividerBinding, image, options, primaryText, secondaryText);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
