package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Shows [textRes] with [placeholder] replaced by the text of [linkRes], marked with the span that
 * [spans] makes; a text without the placeholder is shown as it is.
 */
fun TextView.setTextWithLink(
    @StringRes textRes: Int,
    @StringRes linkRes: Int,
    placeholder: String,
    spans: LinkSpanFactory
) {
    val builder = SpannableStringBuilder(context.getString(textRes))
    val start = builder.indexOf(placeholder)
    if (start >= 0) {
        val link = context.getString(linkRes)
        builder.replace(start, start + placeholder.length, link)
        builder.setSpan(spans.create(), start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = builder
}
