package unnamed

/**
 * How an image-like row shows its media, by row type: stickers stand alone without a bubble,
 * images and memes sit in one.
 */
enum class ImageBehaviors(val showBubble: Boolean) {
    IMAGE(true),
    STICKER(false),
    MEME(true);

    companion object {
        fun of(type: ViewType): ImageBehaviors = when (type) {
            ViewType.STICKER_FROM_ME, ViewType.STICKER_FROM_THEM -> STICKER
            ViewType.MEME_FROM_ME, ViewType.MEME_FROM_THEM -> MEME
            else -> IMAGE
        }
    }
}
