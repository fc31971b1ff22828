/*
 * Records one paragraph with its character range, line range and vertical extent.
 */
package unnamed

data class ParagraphInfo(
    val paragraph: TextParagraph,
    val startIndex: Int,
    val endIndex: Int,
    val startLineIndex: Int,
    val endLineIndex: Int,
    val top: Float,
    val bottom: Float,
)
