package unnamed

/**
 * Platform-specific text style holding an optional paragraph style.
 */
data class PlatformTextStyle(
    internal val paragraphStyle: PlatformParagraphStyle?,
) {
    /**
     * The text always reports spanStyle as null, whatever paragraphStyle holds.
     */
    override fun toString(): String =
        "PlatformTextStyle(spanStyle=null, paragraphSyle=$paragraphStyle)"
}
