/*
 * Extends GestureDetector to follow a single pointer and report its movement deltas to the
 * listener, then passes each event on to the base detector. The tracker keeps the last position
 * and the tracked pointer id between events. ACTION_DOWN sets both, each move reports and advances
 * them, and lifting the tracked pointer hands tracking to another pointer. When disabled, events
 * are dropped without reaching the base detector.
 */
package com.opera.hype.image.editor

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import unnamed.GestureEnabledDelegate

internal class TouchGestureDetector(
    context: Context,
    listener: EditImage.GestureCallbacks,
) : GestureDetector(context, listener) {
    private val tracker = GestureTracker(listener)

    var enabled: Boolean by GestureEnabledDelegate(listener)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enabled) {
            return false
        }
        val action = event.actionMasked
        val downPos = tracker.point

        val listener = tracker.listener
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downPos.x = event.getX(event.actionIndex)
                downPos.y = event.getY(event.actionIndex)
                // Only the first pointer is tracked; later pointers going down are ignored.
                tracker.pointerId = event.getPointerId(0)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
                // The index is -1 when the tracked id is not in this event, and then the move is
                // skipped.
                val idx = event.findPointerIndex(tracker.pointerId)
                if (idx != -1) {
                    val x = event.getX(idx)
                    val y = event.getY(idx)
                    val dx = x - downPos.x
                    val dy = y - downPos.y
                    // dx and dy are measured from the previous move, not the initial down, because
                    // the position is updated right after.
                    listener.onSelectionChanged(x, y, dx, dy)
                    downPos.x = x
                    downPos.y = y
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val id = event.getPointerId(event.actionIndex)
                if (id == tracker.pointerId) {
                    // Hand tracking over to the remaining pointer
                    val idx = if (event.actionIndex == 0) 1 else 0
                    downPos.x = event.getX(idx)
                    downPos.y = event.getY(idx)
                    tracker.pointerId = event.getPointerId(idx)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clearing the id makes moves be skipped until the next ACTION_DOWN.
                tracker.pointerId = -1
                listener.onFinished()
            }
        }
        return super.onTouchEvent(event)
    }

    interface GestureListener : GestureDetector.OnGestureListener, GestureTracker.GestureListener {
        fun onGestureEnd()
    }
}
