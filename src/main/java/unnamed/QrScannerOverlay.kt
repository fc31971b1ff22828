/*
 * Each onDraw reads the square from the static QrScannerView.framingRect. It paints four bands
 * around the square and draws eight white arms through drawSegment. While scanning it also draws a
 * pulsing line across the middle of the square. ScanLineAnimator is posted 80 ms ahead; when it
 * runs it advances the phase and invalidates, which calls onDraw again, which posts it again. This
 * loop keeps the pulse going for as long as scanning stays true. scanning is a plain property, so
 * a change shows on the next draw.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import com.opera.app.sports.R
import com.opera.hype.qr.reading.QrScannerView
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Renders an overlay of grey rectangles around a square in the middle, with white corner marks
 * indicating the QR code region.
 *
 * When [scanning] is `true`, an animated green line is drawn inside the square to indicate
 * scanning. When [scanning] is `false` the view is first filled with black, indicating that
 * 'the app is busy'.
 *
 * The square is taken from the [QrScannerView] class.
 */
internal class QrScannerOverlay(context: Context, private val qrScannerView: QrScannerView) : View(context) {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val frameColor: Int = ContextCompat.getColor(context, R.color.hype_black_60)
    private val scanLineColor: Int = ContextCompat.getColor(context, R.color.hype_green_neon)
    private val scanAnimator: ScanLineAnimator = ScanLineAnimator()
    var scanning: Boolean = false

    /**
     * Widens the segment by the display density on every side and rounds outward. For example,
     * with density 2.0, x=100, y=50, dx=30 and dy=0, the rect runs from 98,48 to 132,52, a bar 4
     * pixels thick.
     */
    private fun drawSegment(canvas: Canvas, x: Int, y: Int, dx: Int, dy: Int) {
        val density = resources.displayMetrics.density.toDouble()
        canvas.drawRect(
            floor(x - density).toFloat(), floor(y - density).toFloat(),
            ceil(x + dx + density).toFloat(), ceil(y + dy + density).toFloat(),
            paint
        )
    }

    public override fun onDraw(canvas: Canvas) {
        val frame: Rect = QrScannerView.framingRect
        val frameInner: Rect = QrScannerView.framingRect
        val width: Int = getWidth()
        val height: Int = getHeight()
        val paint = paint
        // The black fill comes first, so the bands and marks drawn afterwards sit on top of it.
        if (!scanning) {
            paint.setColor(Color.BLACK)
            canvas.drawRect(
                0f,
                0f,
                width.toFloat(), height.toFloat(), paint
            )
        }
        paint.setColor(frameColor)
        val dmL: Float = width.toFloat()
        // Top band spans the full width. The side bands cover only the square's rows. The bottom
        // band spans the full width below the square. The +1 treats right and bottom as inclusive
        // pixel edges.
        canvas.drawRect(0f, 0f, dmL, frameInner.top.toFloat(), paint)
        canvas.drawRect(0f, frameInner.top.toFloat(), frameInner.left.toFloat(), frameInner.bottom + 1.toFloat(), paint)
        canvas.drawRect(
            frameInner.right + 1.toFloat(), frameInner.top.toFloat(),
            dmL, frameInner.bottom + 1.toFloat(),
            paint
        )
        canvas.drawRect(0f, frameInner.bottom + 1.toFloat(), dmL, height.toFloat(), paint)
        val xCoords: IntArray = intArrayOf(frameInner.left, frameInner.right)
        val yCoords: IntArray = intArrayOf(frameInner.top, frameInner.bottom)
        paint.setColor(Color.WHITE)
        // Corner marks are an eighth of the square's width long
        val dx: Int = (frameInner.width() / 8)
        val dy: Int = dx
        // Horizontal arms at the top and bottom edges, starting at each corner and running inward.
        // For a 240-pixel square, dx is 30.
        for (rectYCoord: Int in yCoords) {
            drawSegment(canvas, frameInner.left, rectYCoord, dx, 0)
            drawSegment(canvas, frameInner.right - dx, rectYCoord, dx, 0)
        }
        // Vertical arms at the left and right edges, running inward from the top and bottom
        // corners.
        for (rectXCoord: Int in xCoords) {
            drawSegment(canvas, rectXCoord, frameInner.top, 0, dy)
            drawSegment(canvas, rectXCoord, frameInner.bottom - dy, 0, dy)
        }
        qrScannerView.cameraManager
        if (scanning) {
            paint.setColor(scanLineColor)
            // The phase indexes the alpha table modulo its length, so phase 10 picks index 2.
            paint.setAlpha(PULSE_ALPHAS[scanAnimator.phase % PULSE_ALPHAS.size])
            // Vertical middle of the square. The line is 3 pixels tall, from y-1 to y+2.
            val y: Int = (frameInner.top + frame.height() / 2)
            canvas.drawRect(
                (frameInner.left + 2).toFloat(), (y - 1).toFloat(),
                (frameInner.right - 1).toFloat(), (y + 2).toFloat(),
                paint
            )
            // The flag keeps at most one post pending, however often onDraw runs.
            if (!scanAnimator.scheduled) {
                scanAnimator.scheduled = true
                postOnAnimationDelayed(scanAnimator, 80L)
            }
        }
    }

    private inner class ScanLineAnimator : Runnable {
        var phase: Int = 0
        var scheduled: Boolean = false

        /**
         * Clears the flag before invalidating, so the next onDraw may schedule again.
         */
        override fun run() {
            scheduled = false
            phase++
            invalidate()
        }
    }

    companion object {
        /**
         * One pulse of eight steps, rising to full opacity and falling back, at about 80 ms per
         * step.
         */
        private val PULSE_ALPHAS: IntArray = intArrayOf(0x00, 0x40, 0x80, 0xC0, 0xFF, 0xC0, 0x80, 0x40)
    }
}
