package com.opera.android.theme.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A plain view of the app's styled view family (the scores calendar's dimmer). */
class StylingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
