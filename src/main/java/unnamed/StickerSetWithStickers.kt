/*
 * Pairs a persisted sticker set with its stickers and derives flags from them; equality and
 * hashing use both the set and the sticker list, so two instances match only if both do.
 */
package unnamed

class StickerSetWithStickers(
    val set: PersistedSticker,
    val stickers: List<StickerMedia>
) {
    val isMySet: Boolean = set.id == "_my"
    /**
     * Count and emptiness are computed once at construction from the list as passed in.
     */
    val stickerCount: Int = stickers.size
    val isEmpty: Boolean = stickerCount == 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickerSetWithStickers) return false

        if (set != other.set) return false
        if (stickers != other.stickers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = set.hashCode()
        result = 31 * result + stickers.hashCode()
        return result
    }

    override fun toString(): String {
        return "StickerSetWithStickers(set=$set, stickers=$stickers)"
    }
}
