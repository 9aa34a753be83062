package ru.evtatia.sdk.gui.widgetV2.list.item_modifier

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/*
 * What a list item shows, one interface per part, so that callers can set a part on any item that
 * has it. An appearance is a text appearance style resource.
 */

interface HasTitle {
    var title: CharSequence?
    var titleAppearance: Int
}

interface HasSubTitle {
    var subTitle: CharSequence?
    var subtitleAppearance: Int
}

interface HasLeftImageWithBadge {
    var leftImage: Drawable?
    var badge: Drawable?
    var leftNotifyBadge: Drawable?
}

interface HasRightImageWithBadge {
    var rightImage: Drawable?
    var rightBadge: Drawable?
    var rightNotifyBadge: Drawable?
    var rightIconTint: ColorStateList?
}
