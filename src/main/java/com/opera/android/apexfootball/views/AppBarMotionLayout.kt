/*
 * Drives a MotionLayout transition from the scroll offset of a parent AppBarLayout, subscribing to
 * offset changes while attached to the window and unsubscribing on detach.
 */
package com.opera.android.apexfootball.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout
import androidx.constraintlayout.motion.widget.MotionLayout

class AppBarMotionLayout : MotionLayout, AppBarLayout.OnOffsetChangedListener {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // MotionLayout's own constructor reads the attributes (its private init(attrs)).
    }

    public override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val totalScrollRange = appBarLayout.getTotalScrollRange()
        if (totalScrollRange != 0) {
            // Offset runs from 0 when expanded to minus the scroll range when collapsed, so
            // progress goes from 0 to 1; offset -150 with range 300 gives 0.5, and a zero range is
            // skipped to avoid dividing by zero.
            setProgress((-offset).toFloat() / totalScrollRange)
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        ((getParent() as? AppBarLayout ?: return).addOnOffsetChangedListener(this))
    }

    public override fun onDetachedFromWindow() {
        (getParent() as? AppBarLayout)?.removeOnOffsetChangedListener(this)
        super.onDetachedFromWindow()
    }
}
