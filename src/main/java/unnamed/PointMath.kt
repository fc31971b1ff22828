package unnamed

import android.graphics.PointF
import kotlin.math.abs

/** Point arithmetic for the image editor's splines; each returns a new point. */
fun add(a: PointF, b: PointF): PointF = PointF(a.x + b.x, a.y + b.y)

fun subtract(a: PointF, b: PointF): PointF = PointF(a.x - b.x, a.y - b.y)

fun scale(p: PointF, factor: Float): PointF = PointF(p.x * factor, p.y * factor)

/** True when both coordinates differ by no more than [tolerance]. */
fun pointsNearlyEqual(a: PointF, b: PointF, tolerance: Float = 0.01f): Boolean =
    abs(a.x - b.x) <= tolerance && abs(a.y - b.y) <= tolerance
