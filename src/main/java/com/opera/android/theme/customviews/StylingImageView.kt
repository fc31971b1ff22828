/*
 * An image view that, when inflated with XML attributes, reads two entries of
 * ThemeAttrIds.toolbarAttrs. Index 0 becomes the image tint list and index 1 becomes the image
 * drawable.
 */
package com.opera.android.theme.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources
import unnamed.ThemeAttrIds

class StylingImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs, 0) {

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, ThemeAttrIds.toolbarAttrs, 0, 0)
            // Each entry is applied only when it is present, so a view without it keeps whatever
            // AppCompat has already set.
            if (array.hasValue(0)) {
                setImageTintList(ContextCompat.getColorStateList(context, array.getResourceId(0, 0)))
            }
            if (array.hasValue(1)) {
                setImageDrawable(AppCompatResources.getDrawable(context, array.getResourceId(1, 0)))
            }
            // The TypedArray goes back to its pool here, so every read must come before this call.
            array.recycle()
        }
    }
}
