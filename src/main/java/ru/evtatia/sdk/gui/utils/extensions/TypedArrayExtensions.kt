package ru.evtatia.sdk.gui.utils.extensions

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

object TypedArrayExtensions {

    /** The drawable that the attribute at index names (vectors included), or null if it is unset. */
    @JvmStatic
    fun getStyleableDrawable(array: TypedArray, context: Context, index: Int): Drawable? {
        val id = array.getResourceId(index, 0)
        return if (id != 0) AppCompatResources.getDrawable(context, id) else null
    }
}
