package com.opera.hype.image.editor

import android.graphics.PointF
import android.view.MotionEvent

/**
 * Tracks the user's gesture on the view and produces callbacks to the attached [GestureListener].
 */
internal class GestureTracker(
    listener: EditImage.GestureHandler
) {
    /**
     * The handler is held only through the GestureListener callbacks, so it must implement that
     * interface.
     */
    internal val listener: GestureListener = listener

    /**
     * Point in the view where the user's gesture had happened.
     */
    internal val point = PointF()

    /**
     * Stores the ID of the latest pressed (down) user's [MotionEvent].
     */
    internal var pointerId = MotionEvent.INVALID_POINTER_ID

    /**
     * Set of callbacks invoked on the user's gesture.
     */
    internal interface GestureListener {
        /**
         * Invoked when the user moved some object with his/her gesture.
         */
        fun onSelectionChanged(x: Float, y: Float, dx: Float, dy: Float)

        /**
         * Invoked when the user lifts the fingers.
         */
        fun onFinished()
    }
}
