/*
 * Binds the ym_informer_view layout. inflate builds the view tree, adds it to an optional parent,
 * and checks by ID that the action text, alert image and message text all exist. It throws a
 * NullPointerException naming the first missing one. Only the two text views are kept as fields.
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
public final class InformerViewBinding implements ViewBinding {

    // ym_informer_view
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView messageView;

    public InformerViewBinding(@NonNull ConstraintLayout root,
                               @NonNull TextView actionView,
                               @NonNull TextView messageView) {
        this.root = root;
        this.actionView = actionView;
        this.messageView = messageView;
    }

    /**
     * Inflates ym_informer_view without attaching, then adds it to parent, if any; each required
     * child is checked before the binding is built.
     */
    @NonNull
    public static InformerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.ym_informer_view, parent, false);
        if (parent != null) {
            parent.addView(root);
        }
        // id tracks the lookup in progress, so the error path below can report which view was
        // missing.
        int id;
        missingId: {
            id = R.id.action;
            TextView actionView = ViewBindings.findChildViewById(root, id);
            if (actionView == null) {
                break missingId;
            }

            // The alert image must be present for inflate to succeed, but it is dropped after the
            // check, so callers cannot reach it through the binding.
            id = R.id.alertImage;
            ImageView alertImage = ViewBindings.findChildViewById(root, id);
            if (alertImage == null) {
                break missingId;
            }

            id = R.id.message;
            TextView messageView = ViewBindings.findChildViewById(root, id);
            if (messageView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type would
            // throw ClassCastException here.
            return new InformerViewBinding((ConstraintLayout) root, actionView, messageView);
        }
        // For example, if R.id.message is absent, the first two lookups pass, id equals
        // R.id.message, and its full resource name appears in the exception text.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
