/*
 * A text view that, when inflated with XML attributes, reads ThemeAttrIds.iconAttrs. Index 1
 * becomes the start compound drawable, index 0 the end drawable, and index 2 a tint list for all
 * compound drawables.
 */
package com.opera.android.theme.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat
import unnamed.ThemeAttrIds

class StylingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs, android.R.attr.textViewStyle) {

    init {
        if (attrs != null) {
            // Passing textViewStyle as the default style attribute lets these values come from the
            // theme as well as from the layout.
            val array = context.obtainStyledAttributes(attrs, ThemeAttrIds.iconAttrs, android.R.attr.textViewStyle, 0)
            val startDrawable = if (array.hasValue(1)) AppCompatResources.getDrawable(context, array.getResourceId(1, 0)) else null
            var endDrawable: Drawable? = null
            if (array.hasValue(0)) {
                endDrawable = AppCompatResources.getDrawable(context, array.getResourceId(0, 0))
            }
            if (array.hasValue(2)) {
                TextViewCompat.setCompoundDrawableTintList(this, ContextCompat.getColorStateList(context, array.getResourceId(2, 0)))
            }
            array.recycle()
            // Top and bottom are read back from the relative array (indices 1 and 3) so that only
            // start and end are replaced. An absent start or end attribute sets that side to null,
            // which drops any drawable the XML gave it.
            val relativeCompoundDrawables = getCompoundDrawablesRelative()
            setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, relativeCompoundDrawables.get(1), endDrawable, relativeCompoundDrawables.get(3))
        }
    }
}
