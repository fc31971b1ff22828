/*
 * Does the reverse of MentionResolver by flattening a CharSequence into plain text plus TextSpan
 * records for storage. Each MentionSpan's visible text is replaced by its contentMention and
 * recorded as a Mention with adjusted bounds. Style spans are then read from the same edited
 * builder, so their positions refer to the rewritten text. Input that is not Spanned yields its
 * string with no spans.
 */
package com.opera.hype.message.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import unnamed.ClickableDrawable
import unnamed.FontStyleSpan
import unnamed.MentionSpan
import unnamed.spansOf

class SpannedTextParser : SpannedText.Factory {
    override fun create(src: CharSequence): SpannedText {
        if (src !is Spanned) return SpannedText(src.toString(), listOf())
        val sb = SpannableStringBuilder(src)
        val spans = mutableListOf<TextSpan>()

        // extract mentions
        val query = sb.spansOf(MentionSpan::class)
        query.forEach {
            val start = it.start
            val end = it.end
            if (start >= 0 && end >= 0 && start < end) {
                val len = end - start
                if (len > 0 && start < sb.length && end <= sb.length) {
                    val value = it.what as MentionSpan
                    val original = value.contentMention
                    val newLen = original.length

                    val text = sb.subSequence(start, end).toString()
                    if (original != text) {
                        sb.replace(start, end, original)
                    }
                    // The end moves by the length change: a span over "@Robert" at 0..7 with
                    // contentMention "@bob" is rewritten and stored as 0..4.
                    spans.add(
                        TextSpan.Mention(
                            TextSpan.Bounds(
                                start,
                                end + (newLen - len)
                            ), value.userId
                        )
                    )
                }
            }
        }

        // extract styles
        val clickableDrawables = sb.spansOf(ClickableDrawable::class)
        clickableDrawables.forEach {
            val start = it.start
            val end = it.end
            if (start >= 0 && end >= 0 && start < end) {
                val value = it.what as ClickableDrawable
                // Mention spans are skipped here even when they are also FontStyleSpan instances.
                if (value is FontStyleSpan && value !is MentionSpan) {
                    spans.add(
                        TextSpan.Style(
                            TextSpan.Bounds(
                                start,
                                end
                            ), value.styleFlags
                        )
                    )
                }
            }
        }

        return SpannedText(sb.toString(), spans)
    }
}
