/*
 * Binds the ym_dialog_top_bar layout. inflate builds the view tree, optionally adds it to a
 * parent, then finds the back button, logo and payment title by ID. It fails with a
 * NullPointerException naming the first ID it cannot find. The root ConstraintLayout is stored
 * twice, once as root and once as topBar.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evtatia.sdk.kassa.payments.R;

/** @noinspection ClassCanBeRecord*/
public final class DialogTopBarBinding implements ViewBinding {

    // ym_dialog_top_bar
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ConstraintLayout topBar;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView paymentTitle;

    public DialogTopBarBinding(@NonNull ConstraintLayout root,
                               @NonNull ImageView backButton,
                               @NonNull ConstraintLayout topBar,
                               @NonNull ImageView logo,
                               @NonNull TextView paymentTitle) {
        this.root = root;
        this.backButton = backButton;
        this.topBar = topBar;
        this.logo = logo;
        this.paymentTitle = paymentTitle;
    }

    /**
     * Inflates ym_dialog_top_bar without attaching, then adds it to parent, if any; required
     * children are then looked up one by one.
     */
    @NonNull
    public static DialogTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Passing the parent with attachToRoot set to false still lets the parent's layout params
        // apply to the inflated root. The explicit addView that follows does the actual attaching.
        View root = inflater.inflate(R.layout.ym_dialog_top_bar, parent, false);
        if (parent != null) {
            parent.addView(root);
        }
        // id is reassigned before each lookup, so after a break it still holds the ID whose view
        // was missing.
        int id;
        missingId: {
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(root, id);
            if (backButton == null) {
                break missingId;
            }

            // The top bar is the root itself, obtained by a cast rather than a lookup, so it can
            // never be reported missing. The cast throws ClassCastException if the layout root is
            // not a ConstraintLayout.
            ConstraintLayout topBar = (ConstraintLayout) root;

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(root, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.paymentTitle;
            TextView paymentTitle = ViewBindings.findChildViewById(root, id);
            if (paymentTitle == null) {
                break missingId;
            }

            return new DialogTopBarBinding((ConstraintLayout) root, backButton, topBar, logo, paymentTitle);
        }
        // Reached only through a break. For example, if R.id.logo is absent, id still equals
        // R.id.logo and its full resource name goes into the message. By this point the view has
        // already been added to parent, if one was given.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
