package unnamed

/**
 * The renditions a GIF message can carry. [key] names the variant in TenorGifMediaData.variants,
 * [jsonName] the media format in the GIF search JSON. Only the full GIF is obligatory.
 */
enum class TenorVariantType(val key: String, val jsonName: String, val optional: Boolean) {
    GIF("gif", "gif", false),
    GIF_TINY("gif_tiny", "tinygif", true),
    GIF_NANO("gif_nano", "nanogif", true),
}
