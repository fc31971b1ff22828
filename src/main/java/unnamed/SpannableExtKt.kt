/*
 * Converts text units to pixels and attaches colour, size and locale spans to a range of a
 * Spannable. A setter adds nothing for an unspecified colour, a null locale, or a size unit other
 * than Sp or Em. Every span goes through applySpan with the same flags.
 */
package unnamed

import android.os.Build
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import kotlin.math.roundToInt

/**
 * Em is scaled by the line height, so 1.5em at a 20px line height gives 30px.
 */
internal fun textUnitToPx(unit: TextUnit, lineHeightPx: Float, density: Density): Float {
    return when (unit.type) {
        TextUnitType.Sp -> density.toPx(unit)
        TextUnitType.Em -> unit.value * lineHeightPx
        else -> Float.NaN
    }
}

internal fun Spannable.setColor(color: Color, start: Int, end: Int) {
    if (color != Color.Unspecified) {
        applySpan(ForegroundColorSpan(color.toArgb()), start, end)
    }
}

internal fun Spannable.setFontSize(fontSizePx: TextUnit, density: Density, start: Int, end: Int) {
    when (fontSizePx.type) {
        // Sp becomes whole pixels, rounded, because dip is false.
        TextUnitType.Sp ->
            applySpan(
                AbsoluteSizeSpan(
                    /* size = */ density.toPx(fontSizePx).roundToInt(),
                    /* dip = */ false,
                ),
                start,
                end,
            )

        // Em multiplies the existing text size, so 2em doubles it.
        TextUnitType.Em ->
            applySpan(
                RelativeSizeSpan(fontSizePx.value),
                start,
                end,
            )
    }
}

internal fun Spannable.setLocale(localeList: LocaleSet?, start: Int, end: Int) {
    localeList ?: return

    // Before API level N a LocaleSpan takes a single locale, so an empty list falls back to the
    // default locale.
    val span =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleSpanFactory.create(localeList)
        } else {
            @Suppress("DEPRECATION")
            val locale =
                if (localeList.list.isEmpty()) {
                    PlatformLocaleDelegate.current.defaultLocale().platformLocale
                } else {
                    localeList.toPlatformLocale()
                }
            LocaleSpan(locale.locale)
        }

    applySpan(span, start, end)
}

/**
 * Exclusive at both ends, so text inserted at start or end falls outside the span.
 */
internal fun Spannable.applySpan(span: Any, start: Int, end: Int) = setSpan(
    /* what = */ span,
    /* start = */ start,
    /* end = */ end,
    /* flags = */ Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
)
