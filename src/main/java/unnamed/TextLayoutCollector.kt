/*
 * A callback that rebuilds a TextLayoutResult from a semantics owner holder's current info and
 * appends it to the list it receives. A result is built only when layout direction, density,
 * paragraph and paragraph intrinsics are all present. Otherwise nothing is added, and the call
 * returns false in both cases.
 */
package unnamed

class TextLayoutCollector(
    private val owner: SemanticsOwnerHolder,
) : (MutableList<TextLayoutResult>) -> Boolean {
    override fun invoke(textLayoutResult: MutableList<TextLayoutResult>): Boolean {
        val info = owner.currentInfo()

        // The nested lets turn a missing layout direction or density into a null result rather
        // than an exception.
        val layoutResult =
            info.layoutDirection?.let { layoutDirection ->
                info.density?.let { density ->
                    val textInput = AnnotatedSpan(info.text)
                    val style = info.style
                    if (info.paragraph != null && info.paragraphIntrinsics != null) {
                        // The same constraints feed both the layout input and the MultiParagraph,
                        // so both describe one layout.
                        val constraints = Constraints.create(info.constraints, 0, 0)
                        // The input and the intrinsics share the same text and style, and both
                        // have empty placeholders. Ellipsis is requested only when overflow is
                        // TextOverflow.Ellipsis.
                        TextLayoutResult(
                            layoutInput = TextLayoutInput(
                                style = style,
                                text = textInput,
                                placeholders = emptyList(),
                                maxLines = info.maxLines,
                                softWrap = info.softWrap,
                                overflow = info.overflow,
                                density = density,
                                layoutDirection = layoutDirection,
                                fontFamilyResolver = info.fontFamilyResolver,
                                constraints = constraints
                            ),
                            multiParagraph = MultiParagraph(
                                MultiParagraphIntrinsics(
                                    annotatedString = textInput,
                                    style = style,
                                    density = density,
                                    placeholders = emptyList(),
                                    fontFamilyResolver = info.fontFamilyResolver
                                ),
                                constraints = constraints,
                                maxLines = info.maxLines,
                                ellipsis = info.overflow == TextOverflow.Ellipsis
                            ),
                            size = info.size
                        )
                    } else {
                        null
                    }
                }
            }

        layoutResult?.let(textLayoutResult::add)

        // The return value does not depend on whether a result was added.
        return false
    }
}
