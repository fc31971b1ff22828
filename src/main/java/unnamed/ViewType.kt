package unnamed

/**
 * The row kinds of a chat message list. RecyclerView's view type is the ordinal, and
 * MessageViewFactory.createViewHolder matches the ordinals by number: keep this order.
 */
enum class ViewType {
    TEXT_FROM_ME,
    TEXT_FROM_THEM,
    UNKNOWN_MEDIA_FROM_ME,
    UNKNOWN_MEDIA_FROM_THEM,
    IMAGE_MEDIA_FROM_ME,
    IMAGE_MEDIA_FROM_THEM,
    USER_CHANGE,
    STICKER_FROM_ME,
    STICKER_FROM_THEM,
    HEADER,
    POST,
    POST_LOADING,
    POST_FAILED,
    IDENTITY_CHANGE,
    LINK_PREVIEW_MEDIA_FROM_ME,
    LINK_PREVIEW_MEDIA_FROM_THEM,
    MEME_FROM_ME,
    MEME_FROM_THEM,
    GIF_FROM_ME,
    GIF_FROM_THEM,
    UNKNOWN_FROM_ME,
    UNKNOWN_FROM_THEM,
    UNKNOWN,
    PLACEHOLDER,
    DATE_SEPARATOR
}
