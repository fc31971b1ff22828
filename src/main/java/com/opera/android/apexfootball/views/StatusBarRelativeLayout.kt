/*
 * Adds nothing to RelativeLayoutView beyond a two-argument constructor passing style 0.
 */
package com.opera.android.apexfootball.views

import android.content.Context
import android.util.AttributeSet
import unnamed.RelativeLayoutView

class StatusBarRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayoutView(
        context, attrs, 0)
