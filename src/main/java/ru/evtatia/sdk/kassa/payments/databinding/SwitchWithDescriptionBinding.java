/*
 * Inflates the switch-with-description layout, optionally adds it to a parent, and finds its
 * description text and switch item. It gives callers typed final references to those two views and
 * to the LinearLayout root, and getRoot hands the root back through the ViewBinding interface.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evtatia.sdk.kassa.payments.R;
import ru.evtatia.sdk.kassa.payments.ui.ItemSwitchView;

public final class SwitchWithDescriptionBinding implements ViewBinding {

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ItemSwitchView switchView;

    /**
     * Stores the three views as given and does not check that they belong together; inflate passes
     * a root and two children it found inside that root.
     */
    public SwitchWithDescriptionBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull ItemSwitchView itemSwitchView) {
        this.rootView = linearLayout;
        this.descriptionView = textView;
        this.switchView = itemSwitchView;
    }

    /**
     * This inflates the layout, adds it to viewGroup, if any, and binds the children. It returns
     * only when both required children are found.
     */
    @NonNull
    public static SwitchWithDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup) {
        // Passing viewGroup lets the inflater build layout parameters for it, while attachToRoot
        // false leaves the attaching to the explicit addView below.
        View view = inflater.inflate(R.layout.ym_switch_with_description_view, viewGroup, false);
        if (viewGroup != null) {
            viewGroup.addView(view);
        }
        // missingId always holds the ID being searched, so a failed lookup leaves it naming that
        // view: if descriptionView is found but switchView is not, the exception reports
        // switchView.
        int missingId = R.id.descriptionView;
        TextView textView = ViewBindings.findChildViewById(view, missingId);
        if (textView != null) {
            missingId = R.id.switchView;
            ItemSwitchView itemSwitchView = ViewBindings.findChildViewById(view, missingId);
            if (itemSwitchView != null) {
                // The cast needs the layout's root to be a LinearLayout, otherwise this line
                // throws ClassCastException.
                return new SwitchWithDescriptionBinding((LinearLayout) view, textView, itemSwitchView);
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
