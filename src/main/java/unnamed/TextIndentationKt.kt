/*
 * Strips indentation in one of two ways: by the smallest indent shared by non-blank lines, or up
 * to and including a leading "|". Both drop a blank first or last line and join the rest with
 * "\n".
 */
package unnamed

fun String.trimIndent(): String {
    val lines = lines()
    // For example, "  a" and "    b" give a minimum of 2, which yields "a" and "  b". With no
    // non-blank line the indent is 0.
    val minCommonIndent = lines.filter { it.isNotBlank() }
        .map { s -> s.indexOfFirst { !it.isWhitespace() }.let { if (it == -1) s.length else it } }
        .minOrNull() ?: 0
    val lastIndex = lines.lastIndex
    // Blank first and last lines are dropped
    return lines
        .mapIndexedNotNull { index, line ->
            if ((index == 0 || index == lastIndex) && line.isBlank()) null else line.drop(minCommonIndent)
        }
        .joinTo(StringBuilder(length), "\n")
        .toString()
}

fun String.trimMargin(): String {
    val marginPrefix = "|"
    require(marginPrefix.isNotBlank()) { "marginPrefix must be non-blank string." }
    val lines = lines()
    val lastIndex = lines.lastIndex
    // Blank first and last lines are dropped
    return lines
        .mapIndexedNotNull { index, line ->
            if ((index == 0 || index == lastIndex) && line.isBlank()) {
                null
            } else {
                val firstNonWhitespaceIndex = line.indexOfFirst { !it.isWhitespace() }
                // A line that has no "|" after its whitespace is kept unchanged, with its
                // indentation.
                if (firstNonWhitespaceIndex != -1 && line.startsWith(marginPrefix, firstNonWhitespaceIndex)) {
                    line.substring(marginPrefix.length + firstNonWhitespaceIndex)
                } else {
                    line
                }
            }
        }
        .joinTo(StringBuilder(length), "\n")
        .toString()
}
