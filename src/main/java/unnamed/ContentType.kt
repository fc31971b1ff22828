package unnamed

/**
 * The pages of the chat's rich content drawer, in page order: a page's position is its ordinal.
 */
enum class ContentType {
    EMOJIS,
    STICKERS,
    GIFS,
    MEMES,
}
