package unnamed

/**
 * Payloads of a partial row update in the message list: a row bound with one keeps what it
 * already shows (images, GIFs) and only redraws what changed.
 */
sealed class ItemPayload {
    /** The message's reactions changed. */
    class ReactionsChanged : ItemPayload()
}
