/*
 * Text edit command holding composing text and a cursor position, with value equality.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString

class SetComposingTextCommand(
    text: String,
    val newCursorPosition: Int
) : TextEditCommand {
    val annotatedText = AnnotatedString(text)

    /**
     * Equality and hash use only the plain text and cursor position, so any annotations are
     * ignored; the text here comes from a plain string.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetComposingTextCommand) return false
        if (annotatedText.text != other.annotatedText.text) return false
        if (newCursorPosition != other.newCursorPosition) return false
        return true
    }

    override fun hashCode(): Int {
        var result = annotatedText.text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String =
        "SetComposingTextCommand(text='${annotatedText.text}', newCursorPosition=$newCursorPosition)"
}
