/*
 * Builds a SpannableString from text that marks regions with start and end tags, removing the tags
 * and styling what they enclosed. format2 finds every tag pair in the raw input, rebuilds the text
 * without tags while shifting each SpanInfo's indices to match, then attaches the spans. SpanInfo
 * objects are changed in place. Missing or overlapping tags are reported through the shared
 * errorHandler instead of being thrown.
 */
package unnamed

import android.text.SpannableString
import android.text.style.CharacterStyle

object SpanTagFormatter {

    /**
     * If no handler is set, badly tagged regions are skipped without any report.
     */
    @JvmField
    var errorHandler: ThrowableCallback? = null

    object Formatter2 {

        @JvmStatic
        fun format2(input: String, vararg spans: SpanInfo): SpannableString {
            val list = ArrayList<SpanInfo>()
            for (spanInfo: SpanInfo in spans) {
                // An entry without a span ends the scan, so neither it nor any later entry is
                // applied.
                if (spanInfo.span == null) {
                    break
                }
                // Scanning backwards finds the most recent entry with the same tags, so repeated
                // tag pairs are matched left to right.
                val i = list.listIterator(list.size)
                val startTag: String = spanInfo.startTag
                val endTag: String = spanInfo.endTag
                // search for the latest span with the same tags to continue after it
                var prevSpan: SpanInfo? = null
                while (i.hasPrevious()) {
                    val prevInfo: SpanInfo = i.previous()
                    if (prevInfo.startTag == startTag && prevInfo.endTag == endTag) {
                        prevSpan = prevInfo
                        break
                    }
                }
                // For "a<b>x</b>c<b>y</b>", the first <b> entry gets 1 and 5. A second <b> entry
                // searches from 5 and gets 10 and 14.
                spanInfo.startIndex = input.indexOf(startTag, prevSpan?.endIndex ?: 0)
                spanInfo.endIndex = input.indexOf(endTag, startTag.length + spanInfo.startIndex)
                list.add(spanInfo)
            }
            // Sorting by start position lets the tag-free text be built in a single left-to-right
            // pass.
            if (list.size > 1) {
                list.sortWith(Comparator { a, b -> Integer.compare(a.startIndex, b.startIndex) })
            }
            val clean = StringBuilder(input.length)
            var inputIndex = 0
            for (spanInfo: SpanInfo in list) {
                val startIndex: Int = spanInfo.startIndex
                val startTag: String = spanInfo.startTag
                val endTag: String = spanInfo.endTag
                // An entry whose start lies before the point already copied overlaps an earlier
                // region. It is marked -1 so the span pass skips it.
                if (startIndex == -1 || spanInfo.endIndex == -1 || startIndex < inputIndex) {
                    spanInfo.startIndex = -1
                    val exc = IllegalArgumentException(
                        String.format(
                            "Input string is missing tags %s%s: %s", startTag, endTag, input
                        )
                    )
                    errorHandler?.onError(exc)
                    continue
                }
                // For "a<b>x</b>c", this copies "a", then "x", giving the span range 1 to 2 in the
                // tag-free text.
                clean.append(input, inputIndex, startIndex)
                inputIndex = startIndex + startTag.length
                spanInfo.startIndex = clean.length
                clean.append(input, inputIndex, spanInfo.endIndex)
                inputIndex = spanInfo.endIndex + endTag.length
                spanInfo.endIndex = clean.length
            }
            // Copies whatever text follows the last tag.
            clean.append(input, inputIndex, input.length)
            return SpannableString(clean).apply {
                for (spanInfo: SpanInfo in list) {
                    val startIndex = spanInfo.startIndex
                    if (startIndex == -1) {
                        continue
                    }
                    setSpan(spanInfo.span, startIndex, spanInfo.endIndex, 0)
                }
            }
        }
    }

    /**
     * startIndex and endIndex first hold raw tag positions and later hold positions in the
     * tag-free text. A value of -1 means the entry is not applied.
     */
    class SpanInfo(span: CharacterStyle?, @JvmField val startTag: String, @JvmField val endTag: String) {
        @JvmField
        var startIndex: Int = 0
        @JvmField
        var endIndex: Int = 0
        @JvmField
        val span: Any? = span

        /**
         * The indices are left out of equality and hashing, so the result stays the same while
         * format2 rewrites them.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is SpanInfo) {
                return false
            }
            if (startTag != other.startTag) {
                return false
            }
            if (endTag != other.endTag) {
                return false
            }
            if (span != other.span) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = startTag.hashCode()
            result = 31 * result + endTag.hashCode()
            result = 31 * result + (span?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SpanInfo(startTag=$startTag, endTag=$endTag, span=$span)"
        }
    }
}
