/*
 * A StylingLinearLayout that notifies an optional listener when a touch gesture starts.
 */
package com.opera.android.apexfootball.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.opera.android.theme.customviews.StylingLinearLayout

class TouchDetectLinearLayout(context: Context, attrs: AttributeSet?) : StylingLinearLayout(
        context, attrs, 0) {
    interface TouchListener {
        fun onDown()
    }

    var listener: TouchListener? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Runs on every ACTION_DOWN before normal dispatch, so the listener hears it even when a
        // child consumes the touch; the return value is unchanged.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val l: TouchListener? = listener
            l?.onDown()
        }
        return super.dispatchTouchEvent(ev)
    }
}
