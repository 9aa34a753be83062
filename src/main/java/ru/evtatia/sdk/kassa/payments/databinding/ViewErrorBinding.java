/*
 * Inflates the error layout, optionally adds it to a parent, and looks up its button, icon,
 * message and title. It returns typed references to these four views and to the ConstraintLayout
 * root. The lookups run in a fixed order and stop at the first missing child, and getRoot returns
 * the root for the ViewBinding interface.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evtatia.sdk.gui.widget.button.FlatButtonView;
import ru.evtatia.sdk.gui.widget.text.TextBodyView;
import ru.evtatia.sdk.gui.widget.text.TextTitle2View;
import ru.evtatia.sdk.kassa.payments.R;

public final class ViewErrorBinding implements ViewBinding {

    @NonNull
    public final FlatButtonView button;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextBodyView message;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextTitle2View title;

    /**
     * Takes the root and four children by position without checking them; only inflate ties them
     * to one inflated layout.
     */
    public ViewErrorBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FlatButtonView flatButtonView, @NonNull ImageView imageView, @NonNull TextBodyView textBodyView, @NonNull TextTitle2View textTitle2View) {
        this.rootView = constraintLayout;
        this.button = flatButtonView;
        this.icon = imageView;
        this.message = textBodyView;
        this.title = textTitle2View;
    }

    /**
     * This inflates, attaches to viewGroup, if any, and binds. It either returns a binding with all
     * four children or throws, never a partial binding.
     */
    @NonNull
    public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup) {
        // The parent is passed only so the inflater can give the view matching layout parameters;
        // attachToRoot false defers the attaching to addView below.
        View view = inflater.inflate(R.layout.ym_view_error, viewGroup, false);
        if (viewGroup != null) {
            viewGroup.addView(view);
        }
        // Each step moves missingId to the next ID before searching, so the exception names the
        // first absent child in the order button, icon, message, title; with icon and title both
        // missing, only icon is reported.
        int missingId = R.id.button;
        FlatButtonView flatButtonView = ViewBindings.findChildViewById(view, R.id.button);
        if (flatButtonView != null) {
            missingId = R.id.icon;
            ImageView imageView = ViewBindings.findChildViewById(view, R.id.icon);
            if (imageView != null) {
                missingId = R.id.message;
                TextBodyView textBodyView = ViewBindings.findChildViewById(view, R.id.message);
                if (textBodyView != null) {
                    missingId = R.id.title;
                    TextTitle2View textTitle2View = ViewBindings.findChildViewById(view, R.id.title);
                    if (textTitle2View != null) {
                        // The cast needs the layout's root to be a ConstraintLayout; any other
                        // root type throws ClassCastException here rather than the
                        // NullPointerException below.
                        return new ViewErrorBinding((ConstraintLayout) view, flatButtonView, imageView, textBodyView, textTitle2View);
                    }
                }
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
