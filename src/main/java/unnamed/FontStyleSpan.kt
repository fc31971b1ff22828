/*
 * Text span that turns a bit-flag int into paint settings, applied the same way when text is
 * measured and when it is drawn. Bits 1 and 2 ask for bold and italic, merged with the paint's
 * current typeface style; bits 4 and 8 switch strikethrough and underline.
 */
package unnamed

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Applies the bold, italic, strikethrough and underline flags of [styleFlags] to the text paint.
 */
class FontStyleSpan(
    val styleFlags: Int,
) : MetricAffectingSpan(), ClickableDrawable {
    override fun updateDrawState(ds: TextPaint) {
        applyStyle(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyStyle(paint)
    }

    fun applyStyle(paint: TextPaint) {
        var style = NO_STYLE
        val isBold = styleFlags.hasFlag(1)
        val isItalic = styleFlags.hasFlag(2)
        if (isBold && isItalic) {
            style = Typeface.BOLD_ITALIC
        } else if (isBold) {
            style = Typeface.BOLD
        } else if (isItalic) {
            style = Typeface.ITALIC
        }
        val oldTypeface = paint.typeface
        // Merging keeps style already on the paint: a bold typeface plus flag 2 gives BOLD_ITALIC
        // (3).
        val combinedStyle = style or (oldTypeface?.style ?: 0)
        // With no typeface on the paint, the default family in the combined style is used.
        val fakeStyle = oldTypeface?.let { Typeface.create(it, combinedStyle) }
            ?: Typeface.defaultFromStyle(combinedStyle)

        // style bits the typeface could not provide are simulated
        val fontToApply = combinedStyle and fakeStyle.style.inv()
        if ((fontToApply and Typeface.BOLD) != 0) {
            paint.isFakeBoldText = true
        }
        if ((fontToApply and Typeface.ITALIC) != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = fakeStyle

        // Both are assigned on every call, so a missing flag 4 or 8 switches that effect off even
        // if the paint had it on.
        paint.isStrikeThruText = styleFlags.hasFlag(4)
        paint.isUnderlineText = styleFlags.hasFlag(8)
    }

    companion object {
        const val NO_STYLE = 0
    }
}
