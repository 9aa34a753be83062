package ru.evtatia.sdk.gui.widgetV2.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;

/**
 * An icon of a list item or tip: the image, with an optional badge at its bottom end and an
 * optional notify badge (the "something new" mark) at its top end, each a platform ImageView that
 * is shown only while it has a drawable. Subclasses give the size and the look of the image.
 * Written in Java so that callers have both the image property and setImage().
 */
public abstract class AbstractIconImageView extends FrameLayout {

    @NonNull
    protected final ImageView imageView;
    private final ImageView badgeView;
    private final ImageView notifyBadgeView;
    @Nullable
    private Drawable image;

    protected AbstractIconImageView(@NonNull Context context, int sizeDp) {
        super(context);
        int size = Math.round(sizeDp * getResources().getDisplayMetrics().density);
        setLayoutParams(new LayoutParams(size, size));
        imageView = addImage(size, Gravity.CENTER);
        badgeView = addImage(size / 2, Gravity.BOTTOM | Gravity.END);
        notifyBadgeView = addImage(size / 4, Gravity.TOP | Gravity.END);
    }

    private ImageView addImage(int size, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setVisibility(GONE);
        addView(view, new LayoutParams(size, size, gravity));
        return view;
    }

    private static void show(ImageView view, @Nullable Drawable drawable) {
        view.setImageDrawable(drawable);
        view.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
    }

    @Nullable
    public Drawable getImage() {
        return image;
    }

    public void setImage(@Nullable Drawable image) {
        this.image = image;
        show(imageView, image);
    }

    public void setBadge(@Nullable Drawable badge) {
        show(badgeView, badge);
    }

    public void setNotifyBadge(@Nullable Drawable notifyBadge) {
        show(notifyBadgeView, notifyBadge);
    }

    public void setImageTintColor(@Nullable ColorStateList tint) {
        ImageViewCompat.setImageTintList(imageView, tint);
    }
}
