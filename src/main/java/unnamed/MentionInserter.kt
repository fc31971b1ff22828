/*
 * Turns a chosen user into a mention in the chat input. It reads the input text and cursor, finds
 * the mention text typed before the cursor, and replaces it with the user's display name plus a
 * space, marked with a MentionSpan. The new text goes back to the view model's input as a
 * SpannedString. When no mention is found, the text is stored back unchanged.
 */
package unnamed

import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import com.opera.hype.chat.ChatPanelHost

class MentionInserter(private val chat: ChatPanelHost) : (UserWithContact) -> Unit {
    override fun invoke(user: UserWithContact) {
        val viewModel = chat.viewModel
        val inputText = viewModel._inputText
        val text = inputText.value as CharSequence
        val background = viewModel.mentions
        var start = SuggestionsController.getCursorPosition(text)
        var mention = ProgramUtils.findMentionBefore(start, text)
        val newText: CharSequence = if (mention != null) {
            val sb = SpannableStringBuilder.valueOf(text)
            val mentionSpan =
                MentionSpan(
                    user.user.id,
                    user.user.mentionName(),
                    user.getDisplayName(true),
                    background.newtext,
                    MentionSpan.MentionClickListener { }
                )
            // Example: a cursor at 6 with a mention of length 3 gives newCursor 3, so characters 3
            // to 5 are replaced.
            val newCursor = start - mention.length
            val replacement: CharSequence = mentionSpan.displayUserName + " "
            if (newCursor == start) {
                sb.insert(start, replacement)
            } else {
                // If the mention is longer than the text before the cursor, the text is kept as it
                // was and nothing is inserted.
                if (newCursor < 0) {
                    inputText.value = SpannedString.valueOf(text)
                    return
                }
                sb.replace(newCursor, start, replacement)
            }
            // The span starts one character before the replaced range. With newCursor 0, no span
            // is set and the selection is not moved.
            val spanStart = newCursor - 1
            if (spanStart >= 0) {
                start = spanStart + mentionSpan.displayMentionLength
                sb.setSpan(mentionSpan, spanStart, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The cursor goes one past the span, after the added space.
                Selection.setSelection(sb, start + 1)
            }
            sb
        } else {
            text
        }
        inputText.value = SpannedString.valueOf(newText)
    }
}
