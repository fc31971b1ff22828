/*
 * Turns stored text plus TextSpan data back into displayable text. Style spans become
 * FontStyleSpan objects, then each mention's text is swapped for the display form returned by
 * UserLookup and tagged with that span. A SpannableStringBuilder is made lazily, so text with no
 * usable span comes back as the original CharSequence. Mentions run after styles because replacing
 * their text changes lengths, and a running shift carries each length change on to later mentions.
 */
package com.opera.hype.message.span

import android.text.SpannableStringBuilder
import unnamed.FontStyleSpan
import unnamed.MentionSpan

class MentionResolver(
    private val callback: UserLookup
) {
    interface UserLookup {
        fun findUser(id: String, fallback: String) : MentionSpan?
    }

    fun applyMentions(src: SpannedText): CharSequence {
        if (src.spans.isEmpty()) return src.text

        // the builder is only created once a span needs it
        var res: SpannableStringBuilder? = null
        fun sb() : SpannableStringBuilder {
            if (res == null) res = SpannableStringBuilder(src.text)
            return res!!
        }

        // separate mentions, they are applied after the other spans
        val mentions = mutableListOf<TextSpan.Mention>()
        val spans = mutableListOf<TextSpan>()
        src.spans.forEach {
            when (it) {
                is TextSpan.Mention -> mentions.add(it)
                else -> spans.add(it)
            }
        }

        // apply spans
        spans.forEach {
            when (it) {
                is TextSpan.Style -> {
                    val start = it.bounds.start
                    val end = it.bounds.end
                    if (start < end) {
                        val sb = sb()
                        if (start >= 0 && end <= sb.length) {
                            sb.setSpan(
                                FontStyleSpan(it.flags),
                                start,
                                end,
                                33
                            )
                        }
                    }
                }
                else -> Unit
            }
        }

        // Offsets later mentions by the total length change so far, which relies on mentions
        // arriving in ascending start order: replacing "@bob" at 0..4 with "@Robert" gives diff 3,
        // so a mention stored at 10..14 is read at 13..17.
        var shift = 0
        mentions.forEach {
            if (!it.bounds.isValid()) return@forEach

            var diff = 0
            val start = it.bounds.start + shift
            val end = it.bounds.end + shift

            if (end - start > 0) {
                val sb = sb()
                if (start >= 0 && end <= sb.length) {
                    val text = sb.subSequence(start, end).toString()
                    // Strips one leading @ so the lookup gets the bare name as its fallback.
                    val fallback = if (text.startsWith("@")) text.substring(1) else text
                    // A null lookup result leaves the text unspanned and diff at 0, so later
                    // mentions are not shifted.
                    callback.findUser(it.userId, fallback)?.let {
                        val mention = it.displayMention
                        if (text != mention) {
                            sb.replace(start, end, mention)
                            diff = mention.length - (end - start)

                            val bounds = TextSpan.Bounds(start, end + diff)
                            sb.setSpan(
                                it,
                                bounds.start,
                                bounds.end,
                                33
                            )
                        } else {
                            sb.setSpan(
                                it,
                                start,
                                end,
                                33
                            )
                        }
                    }
                }
            }

            shift += diff
        }

        return res ?: src.text
    }
}
