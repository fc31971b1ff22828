/*
 * Holds paragraph-level text settings, where a null field, or Unspecified for lineHeight, means
 * not set. merge layers another style over this one field by field, with the other's set fields
 * winning, and returns this same instance when the other would change nothing. equals compares all
 * nine fields and hashCode combines the same nine. The secondary constructor leaves out textMotion
 * and passes null for it.
 */
package unnamed

class ParagraphStyle(
    val textAlign: TextAlignment?,
    val textDirection: TextDirection?,
    val lineHeight: TextUnit,
    val textIndent: TextIndent?,
    val platformStyle: PlatformParagraphStyle?,
    val lineHeightStyle: LineHeightStyle?,
    val lineBreak: LineBreak?,
    val hyphens: Hyphens?,
    val textMotion: TextMotion?,
) {
    /**
     * Resolved values for internal use: a null textAlign or hyphens falls back to the raw values 5
     * and 1, and a null lineBreak falls back to LineBreak.Default.
     */
    internal val textAlignValue = textAlign?.value ?: 5
    internal val lineBreakValue = lineBreak?.value ?: LineBreak.Default
    internal val hyphensValue = hyphens?.value ?: 1

    init {
        // Construction fails with IllegalStateException for a negative lineHeight; Unspecified
        // skips the check.
        check(lineHeight == TextUnit.Unspecified || lineHeight.value >= 0) {
            "lineHeight can't be negative (${lineHeight.value})"
        }
    }

    /**
     * Eight-argument form: textMotion is always null, and the last four parameters default to
     * null.
     */
    constructor(
        textAlign: TextAlignment?,
        textDirection: TextDirection?,
        lineHeight: TextUnit,
        textIndent: TextIndent?,
        platformStyle: PlatformParagraphStyle? = null,
        lineHeightStyle: LineHeightStyle? = null,
        lineBreak: LineBreak? = null,
        hyphens: Hyphens? = null,
    ) : this(
        textAlign,
        textDirection,
        lineHeight,
        textIndent,
        platformStyle,
        lineHeightStyle,
        lineBreak,
        hyphens,
        null
    )

    /**
     * A null other returns this. Otherwise each field comes from other when set and from this
     * style when not. Example: this has textAlign A and lineHeight L, and other has textAlign B
     * and an Unspecified lineHeight; the result has textAlign B and lineHeight L.
     */
    fun merge(other: ParagraphStyle?): ParagraphStyle {
        // FastMerge
        if (other == null) return this

        // If other would change nothing, this instance is returned and no new style is allocated.
        // An unspecified lineHeight in other never replaces this one, here or in the full merge.
        if ((other.textAlign == null || other.textAlign == textAlign) &&
            (other.lineHeight == TextUnit.Unspecified || other.lineHeight == lineHeight) &&
            (other.textIndent == null || other.textIndent == textIndent) &&
            (other.textDirection == null || other.textDirection == textDirection) &&
            (other.platformStyle == null || other.platformStyle == platformStyle) &&
            (other.lineHeightStyle == null || other.lineHeightStyle == lineHeightStyle) &&
            (other.lineBreak == null || other.lineBreak == lineBreak) &&
            (other.hyphens == null || other.hyphens == hyphens) &&
            (other.textMotion == null || other.textMotion == textMotion)
        ) {
            return this
        }
        // FastMerge

        return ParagraphStyle(
            textAlign = other.textAlign ?: textAlign,
            textDirection = other.textDirection ?: textDirection,
            lineHeight = if (other.lineHeight == TextUnit.Unspecified) lineHeight else other.lineHeight,
            textIndent = other.textIndent ?: textIndent,
            platformStyle = mergePlatformStyle(other.platformStyle),
            lineHeightStyle = other.lineHeightStyle ?: lineHeightStyle,
            lineBreak = other.lineBreak ?: lineBreak,
            hyphens = other.hyphens ?: hyphens,
            textMotion = other.textMotion ?: textMotion
        )
    }

    /**
     * Net result: other when it is non-null, otherwise this style's platformStyle. The two objects
     * are never combined field by field.
     */
    private fun mergePlatformStyle(other: PlatformParagraphStyle?): PlatformParagraphStyle? {
        // If this platformStyle is null, we will replace it with other.platformStyle, regardless if
        // it's null or not.
        if (platformStyle == null) return other
        // Here platformStyle is non-null, so a null other keeps this style's value.
        return other ?: platformStyle
    }

    /**
     * Structural equality over the same nine fields that hashCode combines, so styles built
     * separately with equal fields compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ParagraphStyle) return false

        if (textAlign != other.textAlign) return false
        if (textDirection != other.textDirection) return false
        if (lineHeight != other.lineHeight) return false
        if (textIndent != other.textIndent) return false
        if (platformStyle != other.platformStyle) return false
        if (lineHeightStyle != other.lineHeightStyle) return false
        if (lineBreak != other.lineBreak) return false
        if (hyphens != other.hyphens) return false
        if (textMotion != other.textMotion) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier chain. textAlign, textDirection, lineBreak and hyphens
     * contribute their value properties, the other fields contribute hashCode, and a null field
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = textAlign?.value ?: 0
        result = 31 * result + (textDirection?.value ?: 0)
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + (textIndent?.hashCode() ?: 0)
        result = 31 * result + (platformStyle?.hashCode() ?: 0)
        result = 31 * result + (lineHeightStyle?.hashCode() ?: 0)
        result = 31 * result + (lineBreak?.value ?: 0)
        result = 31 * result + (hyphens?.value ?: 0)
        result = 31 * result + (textMotion?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all nine fields in declaration order.
     */
    override fun toString(): String {
        return "ParagraphStyle(" +
            "textAlign=$textAlign, " +
            "textDirection=$textDirection, " +
            "lineHeight=$lineHeight, " +
            "textIndent=$textIndent, " +
            "platformStyle=$platformStyle, " +
            "lineHeightStyle=$lineHeightStyle, " +
            "lineBreak=$lineBreak, " +
            "hyphens=$hyphens, " +
            "textMotion=$textMotion" +
            ")"
    }
}
