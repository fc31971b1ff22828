package com.opera.hype

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import unnamed.BottomSheetHelper

/** Puts the activity's content (a layout, or a view with its params) into the sheet; returns the sheet's root. */
internal fun BottomSheetHelper.attachContent(
    layoutResource: Int = 0,
    view: View? = null,
    params: ViewGroup.LayoutParams? = null,
): FrameLayout = BottomSheetHelper.attachContent(this, layoutResource, view, params)
