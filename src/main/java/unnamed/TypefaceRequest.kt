/*
 * Holds the parameters of a typeface lookup with value-based equality over all five fields,
 * comparing style and synthesis through FontStyle.a and StyleMode.isEqual, plus a hashCode over
 * the same fields and a readable toString.
 */
package unnamed

/**
 * Represents typeface query to system.
 */
class TypefaceRequest(
    val fontFamily: BaseRequest?,
    val fontWeight: FontWeight,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypefaceRequest) return false

        if (fontFamily != other.fontFamily) return false
        if (fontWeight != other.fontWeight) return false
        if (!FontStyle.a(fontStyle, other.fontStyle)) return false
        if (!StyleMode.isEqual(fontSynthesis, other.fontSynthesis)) return false
        if (resourceLoaderCacheKey != other.resourceLoaderCacheKey) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines fields with the multiplier 31, null fields contributing 0; for a null family
        // and a fontWeight hash of w, the result after the next two lines is 31 * w + fontStyle.
        var result = fontFamily?.hashCode() ?: 0
        result = 31 * result + fontWeight.hashCode()
        result = 31 * result + fontStyle
        result = 31 * result + fontSynthesis
        result = 31 * result + (resourceLoaderCacheKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TypefaceRequest(fontFamily=$fontFamily, " +
                "fontWeight=$fontWeight, " +
                "fontStyle=${FontStyle.b(fontStyle)}, " +
                "fontSynthesis=${StyleMode.nameOf(fontSynthesis)}, " +
                "resourceLoaderCacheKey=$resourceLoaderCacheKey)"
    }
}
