/*
 * Forces the lines covered by a span to a fixed height by rewriting the font ascent and descent
 * each time layout asks. The first call derives the adjusted metrics from that line's font metrics
 * and keeps them in fields, and every later call reuses them. Lines that start at offset 0 or end
 * at endOffset can keep the font's own top or bottom when alignTop or alignBottom is set.
 */
package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.abs
import kotlin.math.ceil

/**
 * Sets the line height to [targetHeight], splitting the difference by [topRatio]
 * and optionally keeping the original top or bottom at the span's edges.
 */
class VerticalAlignSpan(
    val targetHeight: Float,
    val endOffset: Int,
    val alignTop: Boolean,
    val alignBottom: Boolean,
    val topRatio: Float
) :
    LineHeightSpan
{
    private val startOffset: Int = 0
    private var ascentTop = Int.MIN_VALUE
    private var descentTop = Int.MIN_VALUE
    private var lineHeight = Int.MIN_VALUE
    private var ascentBottom = Int.MIN_VALUE
    var extraTop: Int = 0
    var extraBottom: Int = 0

    init {
        // A value of -1 makes chooseHeight take the ratio from the font, as the ascent's share of
        // the line height; other values outside 0 to 1 throw IllegalStateException.
        check(
            (topRatio in 0f..1f) || topRatio == -1f
        ) { "topRatio should be in [0..1] range or -1" }
    }

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanStartV: Int,
        v: Int,
        fontMetricsInt: Paint.FontMetricsInt
    ) {
        // Metrics with no positive height are left unchanged.
        if (fontMetricsInt.descent - fontMetricsInt.ascent <= 0) {
            return
        }
        val spanStart = (start == startOffset)
        val spanEnd = (end == endOffset)
        if (spanStart && spanEnd && alignTop && alignBottom) {
            // No need to adjust line height.
            return
        }
        // Example: with ascent -20, descent 5, target 35 and ratio 0.5, the difference of 10 gives
        // ceil(5) = 5 below. So lineHeight is 10 and descentTop is -25, and middle lines get
        // ascent -25 and descent 10, which is 35 high. With alignTop, extraTop is 0; without it,
        // extraTop is 5.
        if (ascentTop == Int.MIN_VALUE) {
            val originHeight = fontMetricsInt.descent - fontMetricsInt.ascent
            val targetHeight = ceil(targetHeight.toDouble()).toFloat().toInt()
            var heightDiff = targetHeight - originHeight
            val ratio = if (topRatio == -1f) {
                abs(fontMetricsInt.ascent.toFloat()) / (fontMetricsInt.descent - fontMetricsInt.ascent)
            } else {
                topRatio
            }
            if (heightDiff <= 0) {
                heightDiff = ceil((heightDiff * ratio).toDouble()).toFloat().toInt()
            } else {
                heightDiff = ceil(((1 - ratio) * heightDiff).toDouble()).toFloat().toInt()
            }
            lineHeight = heightDiff + fontMetricsInt.descent
            descentTop = lineHeight - targetHeight
            ascentTop = if (alignTop) fontMetricsInt.ascent else descentTop
            ascentBottom = if (alignBottom) fontMetricsInt.descent else lineHeight
            extraTop = fontMetricsInt.ascent - ascentTop
            extraBottom = ascentBottom - fontMetricsInt.descent
        }
        fontMetricsInt.descent = if (spanEnd) ascentBottom else lineHeight
        fontMetricsInt.ascent = if (spanStart) ascentTop else descentTop
    }
}
