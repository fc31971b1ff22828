/*
 * Builds and draws a stroke or cutout shape through a list of points whose coordinates are
 * multiplied by the bitmap width and height when drawn. At construction the points become one
 * Path: a single move for one point, a line for two, and a smooth cubic spline through every point
 * for three or more. A cutout also gets a closing curve back to its start and is then closed. The
 * path is wrapped in a ScaledPath, scaled to the bitmap dimensions from the DrawContext at draw
 * time and stroked with the round-capped paint.
 */
package com.opera.hype.image.editor

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.os.Parcel
import kotlin.math.hypot
import unnamed.DrawContext
import unnamed.ImageDimensions
import unnamed.ScaledPath
import unnamed.add
import unnamed.scale
import unnamed.subtract

internal open class SplineShape(val points: List<PointF>, type: ImageObject.ObjectType) : ImageObject(type) {
    final override fun applyChange(change: ChangeHistory.HistoryChange) {
    }

    /**
     * Declared before cachedPath because the path initializer reads it, and property initializers
     * run in declaration order.
     */
    val isCutout = type == ImageObject.ObjectType.CUTOUT
    val cachedPath: ScaledPath? = ScaledPath(run {
        Path().apply {
            if (points.isNotEmpty()) {
                moveTo(points[0].x, points[0].y)
                when (points.size) {
                    1 -> {
                    }
                    2 -> lineTo(points[1].x, points[1].y)
                    else -> {
                        // Control points of a smooth cubic spline, solved as a tridiagonal system.
                        val n = points.size - 1
                        // There are n segments joining the n + 1 points, and K is the index of the
                        // last segment.
                        val K = n - 1
                        // p1 holds the first control point of segment i at index i and its second
                        // control point at index i + n.
                        val p1 = Array(n * 2, { PointF() })
                        val p2 = Array(n, { PointF() })
                        // Right-hand side of the system; with x values 0, 1, 2 (n = 2, K = 1) the
                        // middle loop is skipped, and p2 becomes 0 + 2 × 1 = 2 and 8 × 1 + 2 = 10.
                        p2[0] = add(points[0], scale(points[1], 2f))
                        for (i in 1..(K - 1))
                            p2[i] = scale(add(scale(points[i], 2f), points[i + 1]), 2f)
                        p2[K] = add(scale(points[K], 8f), points[K + 1])
                        val p1prime = Array(n, { PointF() })
                        // a, b and c are the sub-diagonal, diagonal and super-diagonal, with
                        // different end rows: b[0] = 2, b[K] = 7 and a[K - 1] = 2.
                        val a = FloatArray(K, { 1f })
                        a[K - 1] = 2f
                        val b = FloatArray(n, { 4f })
                        b[0] = 2f
                        b[K] = 7f
                        val c = Array(K, { 1f })
                        val cPrime = Array(K, { 0f })
                        // The forward sweep removes the sub-diagonal; in the example cPrime[0] =
                        // 0.5, p1prime[0] = 1 and p1prime[1] = (10 − 2 × 1) / (7 − 2 × 0.5) ≈
                        // 1.333.
                        cPrime[0] = c[0] / b[0]
                        p1prime[0] = scale(p2[0], (1f / b[0]))
                        for (i in 1..(K - 1))
                            cPrime[i] = c[i] / (b[i] - a[i - 1] * cPrime[i - 1])
                        for (i in 1..(n - 1))
                            p1prime[i] = scale(subtract(p2[i], scale(p1prime[i - 1], a[i - 1])), 1f / (b[i] - a[i - 1] * cPrime[i - 1]))
                        // Back substitution gives the first control points, here 1.333 for segment
                        // 1 and 1 − 0.5 × 1.333 ≈ 0.333 for segment 0.
                        p1[K] = p1prime[K]
                        for (i in (K - 1) downTo 0)
                            p1[i] = subtract(p1prime[i], scale(p1[i + 1], cPrime[i]))
                        // Each second control point mirrors the next segment's first control point
                        // around their shared point (2 × 1 − 1.333 ≈ 0.667), and the last one lies
                        // halfway between the end point and its first control point ((2 + 1.333) /
                        // 2 ≈ 1.667), so evenly spaced points give evenly spaced handles.
                        for (i in 0 until K)
                            p1[i + n] = subtract(scale(points[i + 1], 2f), p1[i + 1])
                        p1[2 * n - 1] = scale(add(points[n], p1[K]), 0.5f)
                        for (i in 0..(n - 1)) {
                            cubicTo(p1[i].x, p1[i].y, p1[i + n].x, p1[i + n].y, points[i + 1].x, points[i + 1].y)
                        }
                    }
                }
                // Cutouts with more than four points are first joined from end to start by a curve
                // whose handles continue the end and start directions, and every cutout is then
                // closed.
                if (isCutout) {
                    if (points.size > 4) {
                        val size = points.size
                        val penult = size - 1
                        val first = points[0]
                        // Each direction comes from the nearest point more than LINE_LIMIT from
                        // that endpoint, skipping points bunched around it; if either is missing,
                        // or the start's point does not come before the end's, only close() joins
                        // the ends.
                        val secondIndex = (1 until size).firstOrNull {
                            hypot(points[it].x - first.x, points[it].y - first.y) > LINE_LIMIT
                        }
                        val last = points[penult]
                        val beforeLastIndex = (size - 2 downTo 0).firstOrNull {
                            hypot(points[it].x - last.x, points[it].y - last.y) > LINE_LIMIT
                        }
                        if (secondIndex != null && beforeLastIndex != null && secondIndex < beforeLastIndex) {
                            val et1 = points[0]
                            val et2 = points[secondIndex]
                            val et3 = points[beforeLastIndex]
                            val et4 = points[penult]
                            // Resets the current point to the last input point before the closing
                            // curve is added.
                            setLastPoint(et4.x, et4.y)
                            // Each handle is offset by 0.4 of the neighbour vector. For example,
                            // with et4.x = 0.5 and et3.x = 0.4, c1 = 0.5 + 0.1 × 0.4 = 0.54.
                            var c1 = et4.x + (et4.x - et3.x) * HANDLE_LENGTH
                            var c2 = et4.y + (et4.y - et3.y) * HANDLE_LENGTH
                            var c3 = et1.x - (et2.x - et1.x) * HANDLE_LENGTH
                            var c4 = et1.y - (et2.y - et1.y) * HANDLE_LENGTH
                            cubicTo(c1, c2, c3, c4, et1.x, et1.y)
                        }
                    }
                    close()
                }
            }
        }
    })
    val strokePaint: Paint get() = paint
    /**
     * Returned by strokePaint; only the stroke style, round joins and round caps are set here.
     */
    val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    companion object {
        const val LINE_LIMIT = 0.05f
        const val HANDLE_LENGTH = 0.4f
    }

    /**
     * Strokes the cached path after scaling it to the bitmap; otherwise consecutive points are
     * joined by straight lines, a cutout's last point is joined back to the first, and other
     * shapes get a dot at each end.
     */
    override fun draw(canvas: Canvas, context: DrawContext) {
        val scale = context.dimensions
        cachedPath?.also { canvas.drawPath(it.scalePath(scale.bitmap), paint) } ?:
            run {
                for (i in 1..(points.size - 1))
                    drawSegment(i - 1, i, canvas, scale, paint)
                if (isCutout) {
                    if (points.size >= 2) {
                        drawSegment(points.size - 1, 0, canvas, scale, paint)
                    }
                } else {
                    val dot = points[0]
                    canvas.drawPoint(dot.x * scale.bitmap.x, dot.y * scale.bitmap.y, paint)
                    val dot2 = points[points.size - 1]
                    canvas.drawPoint(dot2.x * scale.bitmap.x, dot2.y * scale.bitmap.y, paint)
                }
            }
    }

    /**
     * Draws a straight line from point i to point j after multiplying their coordinates by the
     * bitmap width and height.
     */
    private fun drawSegment(i: Int, j: Int, canvas: Canvas, dimensions: ImageDimensions, paint: Paint) {
        val before = points[i]
        val after = points[j]
        canvas.drawLine(before.x * dimensions.bitmap.x, before.y * dimensions.bitmap.y, after.x * dimensions.bitmap.x, after.y * dimensions.bitmap.y, paint)
    }

    /**
     * The points follow the parent's data in the parcel, so reading must take them back in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeTypedList(points)
    }
}
