/*
 * Represents an edit command that commits text with a new cursor position; equality, hashing and
 * the string form depend only on the plain text and that position.
 */
package unnamed

class CommitTextCommand(text: String, val newCursorPosition: Int) : EditCommand {
    val annotatedString = AnnotatedString(text)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommitTextCommand) return false

        if (annotatedString.text != other.annotatedString.text) return false
        if (newCursorPosition != other.newCursorPosition) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two values that equals compares, so equal commands get equal hash codes.
        var result = annotatedString.text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String =
        "CommitTextCommand(text='${annotatedString.text}', " +
            "newCursorPosition=$newCursorPosition)"
}
