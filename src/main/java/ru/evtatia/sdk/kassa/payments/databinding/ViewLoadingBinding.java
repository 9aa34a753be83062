/*
 * Inflates the loading layout, optionally adds it to a parent, and checks that it has a progress
 * bar and a text view. It keeps references only to the text view and the LinearLayout root, which
 * getRoot returns.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evtatia.sdk.gui.widget.text.TextBodyView;
import ru.evtatia.sdk.kassa.payments.R;
import ru.evtatia.sdk.kassa.payments.ui.view.YmProgressBar;

public final class ViewLoadingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextBodyView textView;

    /**
     * Takes only the root and the text view; the progress bar is never stored, so code that needs
     * it must look it up from the root.
     */
    public ViewLoadingBinding(@NonNull LinearLayout linearLayout, @NonNull TextBodyView textBodyView) {
        this.rootView = linearLayout;
        this.textView = textBodyView;
    }

    /**
     * This inflates, attaches to viewGroup, if any, and binds. It throws if either progressBar or
     * textView is absent from the layout.
     */
    @NonNull
    public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.ym_view_loading, viewGroup, false);
        if (viewGroup != null) {
            viewGroup.addView(view);
        }
        // missingId starts at progressBar and moves to textView only once the bar is found, so the
        // exception names the first absent child; a layout missing both reports progressBar.
        int missingId = R.id.progressBar;
        // the progress bar is required but not kept in the binding
        if ((YmProgressBar) ViewBindings.findChildViewById(view, missingId) != null) {
            missingId = R.id.textView;
            TextBodyView textBodyView = ViewBindings.findChildViewById(view, missingId);
            if (textBodyView != null) {
                // The cast needs the layout's root to be a LinearLayout, otherwise
                // ClassCastException is thrown here.
                return new ViewLoadingBinding((LinearLayout) view, textBodyView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
