/*
 * Holds all ten inputs to a text layout and gives them value semantics: two instances with equal
 * fields compare equal and hash alike. equals, hashCode and toString cover the same fields, so a
 * new field must be added to all three to keep equal objects hashing the same.
 */
package unnamed

internal class TextLayoutInput(
    val text: AnnotatedSpan,
    val style: TextStyle2,
    val placeholders: List<AnnotatedSpan.AnnotatedSpan<ParagraphText>>,
    val maxLines: Int,
    val softWrap: Boolean,
    val overflow: TextOverflow,
    val density: Density,
    val layoutDirection: LayoutDirection2,
    val fontFamilyResolver: BaseRequest.FontFamilyResolver,
    val constraints: Constraints
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other type, including null, compares unequal.
        if (other !is TextLayoutInput) return false

        // Each field is compared with ==, so the result depends on that field type's own equals.
        if (text != other.text) return false
        if (style != other.style) return false
        if (placeholders != other.placeholders) return false
        if (maxLines != other.maxLines) return false
        if (softWrap != other.softWrap) return false
        if (overflow != other.overflow) return false
        if (density != other.density) return false
        if (layoutDirection != other.layoutDirection) return false
        if (fontFamilyResolver != other.fontFamilyResolver) return false
        if (constraints != other.constraints) return false

        return true
    }

    /**
     * Folds the fields in order with multiplier 31, e.g. field hashes 1 then 2 give 31*1+2 = 33.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + placeholders.hashCode()
        // maxLines is an Int, so it is added directly instead of through hashCode().
        result = 31 * result + maxLines
        result = 31 * result + softWrap.hashCode()
        result = 31 * result + overflow.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + layoutDirection.hashCode()
        result = 31 * result + fontFamilyResolver.hashCode()
        result = 31 * result + constraints.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextLayoutInput(text=$text, style=$style, placeholders=$placeholders, " +
                "maxLines=$maxLines, softWrap=$softWrap, overflow=$overflow, " +
                "density=$density, layoutDirection=$layoutDirection, " +
                "fontFamilyResolver=$fontFamilyResolver, constraints=$constraints)"
    }
}
