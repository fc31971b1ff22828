/*
 * Turns single-finger touch events into a freehand stroke. ACTION_DOWN asks the host whether
 * drawing may start. Each move adds the event's historical and current points to both a Path and a
 * point list, and UP or CANCEL hands both to the callback before resetting. During a stroke, each
 * added segment reports its bounding box for invalidation. A second pointer aborts the stroke, and
 * a stroke with at least ten points is finished rather than dropped. onPathCleared fires on every
 * reset that ends an active stroke, including right after onPathFinished.
 */
package com.opera.hype.image.editor

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min
import unnamed.DebugAssert

class PathDrawTouchListener(
    target: EditImageDrawHost,
    private val callback: PathDrawCallback
) : View.OnTouchListener {

    private val host: PathDrawHost = target
    private val path = Path()
    private val points = ArrayList<PointF>()
    /**
     * End of the previous segment; the next dirty rectangle starts from it.
     */
    private val lastPoint = PointF()
    private var drawing = false
    private val dirtyRect = RectF()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // A second pointer ends the stroke; strokes with few points are dropped
        if (event.pointerCount > 1) {
            if (drawing) {
                // Example: a second finger after 6 points drops the stroke through reset, which
                // still calls onPathCleared. After 12 points the stroke is finished, and this
                // event's primary-pointer position is appended.
                if (points.size < 10) {
                    reset()
                } else {
                    finishStroke(event)
                }
            }
            return false
        }
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A DOWN during a stroke would mean the previous stroke never ended.
                DebugAssert.assertThat(!drawing)
                if (host.canStartDrawing(event)) {
                    drawing = true
                    val x = event.x
                    val y = event.y
                    path.moveTo(x, y)
                    points.add(PointF(x, y))
                    lastPoint.set(x, y)
                    callback.onPathStarted()
                }
                // DOWN is consumed even when drawing is refused, so the view's own touch handling
                // never receives it.
                true
            }
            MotionEvent.ACTION_MOVE -> {
                if (drawing) {
                    appendPoints(event)
                    true
                } else {
                    false
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (drawing) {
                    finishStroke(event)
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    private fun finishStroke(event: MotionEvent) {
        DebugAssert.assertThat(drawing)
        appendPoints(event)
        // The points are copied because reset clears the list next, but the same Path instance is
        // reset as soon as the callback returns.
        callback.onPathFinished(path, points.toList())
        reset()
    }

    private fun reset() {
        val wasDrawing = drawing
        drawing = false
        path.reset()
        lastPoint.set(0f, 0f)
        dirtyRect.setEmpty()
        points.clear()
        if (wasDrawing) {
            callback.onPathCleared()
        }
    }

    private fun appendPoints(event: MotionEvent) {
        DebugAssert.assertThat(drawing)

        val x = event.x
        val y = event.y

        // Example: last point (10,20) and current (5,30) give the rect (5,20,10,30); historical
        // samples can then only widen it.
        dirtyRect.set(
            min(lastPoint.x, x),
            min(lastPoint.y, y),
            max(lastPoint.x, x),
            max(lastPoint.y, y)
        )

        for (i in 0 until event.historySize) {
            val hx = event.getHistoricalX(i)
            val hy = event.getHistoricalY(i)
            // A sample can move at most one side per axis, because it cannot lie both left of left
            // and right of right.
            when {
                hx < dirtyRect.left -> dirtyRect.left = hx
                hx > dirtyRect.right -> dirtyRect.right = hx
            }
            when {
                hy < dirtyRect.top -> dirtyRect.top = hy
                hy > dirtyRect.bottom -> dirtyRect.bottom = hy
            }
            path.lineTo(hx, hy)
            points.add(PointF(hx, hy))
        }

        path.lineTo(x, y)
        points.add(PointF(x, y))

        // toInt truncates each float edge toward zero.
        callback.invalidate(
            (dirtyRect.left - 0).toInt(),
            (dirtyRect.top - 0).toInt(),
            (dirtyRect.right + 0).toInt(),
            (dirtyRect.bottom + 0).toInt()
        )

        // Set after the loop, so the next box begins at this event's final point.
        lastPoint.set(x, y)
    }

    interface PathDrawHost {
        fun canStartDrawing(event: MotionEvent): Boolean
        fun attachTouchListener(listener: PathDrawTouchListener)
    }

    interface PathDrawCallback {
        fun onPathCleared()
        fun onPathStarted()
        fun onPathFinished(path: Path, points: List<PointF>)
        fun invalidate(left: Int, top: Int, right: Int, bottom: Int)
    }
}
