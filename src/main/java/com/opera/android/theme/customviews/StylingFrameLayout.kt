package com.opera.android.theme.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The app's themed FrameLayout, the root of the two-icon view binding (unnamed/StylingViewBinding). */
open class StylingFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
