package com.opera.android.theme.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The app's themed LinearLayout; the football views extend it as a plain LinearLayout. */
open class StylingLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr)
