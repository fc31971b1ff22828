package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Styles tagged parts of a text: each [Span] in turn takes the next part between its start and
 * end tags, drops the tags and puts its style on that part. A span whose tags are not found is
 * skipped.
 */
object SpanFormatter {
    class Span(val what: Any, val startTag: String, val endTag: String)

    fun format(text: CharSequence, vararg spans: Span): CharSequence {
        val builder = SpannableStringBuilder(text)
        var cursor = 0
        for (span in spans) {
            val start = builder.indexOf(span.startTag, cursor)
            if (start < 0) continue
            builder.delete(start, start + span.startTag.length)
            val end = builder.indexOf(span.endTag, start)
            if (end < 0) continue
            builder.delete(end, end + span.endTag.length)
            builder.setSpan(span.what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            cursor = end
        }
        return builder
    }
}
