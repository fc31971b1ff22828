/*
 * Turns numbers into short compact strings such as 1.2M for the context's current locale. The
 * factory picks an implementation by SDK level: ICU NumberFormatter from API 30, ICU
 * CompactDecimalFormat from API 24, and otherwise a hand-rolled formatter with fixed k/M/B/T
 * suffixes. Built formatters are cached per locale, so repeated calls for the same locale reuse
 * one instance.
 */
package unnamed

import android.content.Context
import android.icu.number.LocalizedNumberFormatter
import android.icu.number.Notation
import android.icu.number.NumberFormatter
import android.icu.text.CompactDecimalFormat
import android.os.Build
import android.util.LruCache
import java.util.Locale
import java.util.TreeMap

interface CompactNumberFormatter {
    fun format(number: Number): String

    companion object Factory {
        /**
         * Holds at most two locales; a third evicts the least recently used one, and a later
         * request for it builds a new formatter.
         */
        val formatterCache = LruCache<Locale, CompactNumberFormatter>(2)

        fun formatterFor(context: Context): CompactNumberFormatter {
            val locale = context.resources.configuration.locale
            val cache = formatterCache
            var formatter = cache.get(locale)
            if (formatter == null) {
                val sdkInt = Build.VERSION.SDK_INT
                formatter = if (sdkInt >= 30) {
                    NumberFormatterAdapter(locale)
                } else if (sdkInt >= 24) {
                    IcuCompactFormatter(locale)
                } else {
                    // Below API 24 the suffixes are fixed English letters whatever the locale, yet
                    // the result is still cached under that locale.
                    TreeMapFormatter()
                }
                cache.put(locale, formatter)
            }
            return formatter
        }
    }

    class IcuCompactFormatter(locale: Locale) : CompactNumberFormatter {
        val formatter: CompactDecimalFormat = CompactDecimalFormat.getInstance(locale, CompactDecimalFormat.CompactStyle.SHORT)

        override fun format(number: Number): String {
            return this.formatter.format(number)
        }
    }

    class NumberFormatterAdapter(locale: Locale) : CompactNumberFormatter {
        val formatter: LocalizedNumberFormatter = NumberFormatter.withLocale(locale).notation(Notation.compactShort())

        override fun format(number: Number): String {
            return this.formatter.format(number).toString()
        }
    }

    class TreeMapFormatter : CompactNumberFormatter {
        val suffixes = TreeMap<Long, String>()

        init {
            this.suffixes[1000L] = "k"
            this.suffixes[1_000_000L] = "M"
            this.suffixes[1_000_000_000L] = "B"
            this.suffixes[1_000_000_000_000L] = "T"
        }

        override fun format(number: Number): String {
            // Only Int and Long are abbreviated; other Number types, such as Double or Short, come
            // back as their plain toString.
            return if (number is Long || number is Int) {
                formatLong(number.toLong())
            } else {
                number.toString()
            }
        }

        fun formatLong(value: Long): String {
            // Negating Long.MIN_VALUE would overflow back to itself, so it is formatted as the
            // negation of Long.MAX_VALUE instead.
            if (value == Long.MIN_VALUE) {
                return format(-9223372036854775807L)
            }
            if (value < 0) {
                return "-${format(-value)}"
            }
            if (value < 1000L) {
                return value.toString()
            }
            // The value is at least 1000 here, so a floor entry always exists; anything past a
            // trillion keeps the T suffix, e.g. 5,000,000,000,000,000 becomes 5000T.
            val entry = this.suffixes.floorEntry(value)!!
            val key = entry.key
            val suffix = entry.value
            // truncated is the value in tenths of the chosen unit, cut down rather than rounded:
            // 1,234,567 gives 1,234,567 / 100,000 = 12, doubleVal 1.2 and truncatedLong 1.
            val truncated = value / (key / 10)
            val doubleVal = truncated.toDouble() / 10.0
            val truncatedLong = truncated / 10
            val formatted = StringBuilder()
            // A decimal is shown only below ten units and only when the tenth is non-zero: 12
            // prints 1.2M, 10 prints 1M, and 150,000 gives truncated 1500, printed as 150k.
            if (truncated < 100L && doubleVal != truncatedLong.toDouble()) {
                formatted.append(doubleVal)
            } else {
                formatted.append(truncatedLong)
            }
            formatted.append(suffix)
            return formatted.toString()
        }
    }
}
