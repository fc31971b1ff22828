/*
 * Turns a pixel letter spacing into the paint's em-based letterSpacing for drawing and measuring,
 * dividing by text size times horizontal scale.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class PixelLetterSpacingSpan(private val spacing: Float) : MetricAffectingSpan() {

    /**
     * letterSpacing is in ems, so spacing 2 at size 20 and scale 1 gives 0.1.
     */
    override fun updateDrawState(tp: TextPaint) {
        // A zero product returns before assigning, so letterSpacing stays unchanged.
        tp.textSize.let {
            tp.letterSpacing =
                spacing / ((it * tp.textScaleX).takeUnless { it == 0f } ?: return)
        }
    }

    override fun updateMeasureState(tp: TextPaint) {
        tp.textSize.let {
            tp.letterSpacing =
                spacing / ((it * tp.textScaleX).takeUnless { it == 0f } ?: return)
        }
    }
}
