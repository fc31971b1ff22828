/*
 * Declares storage for sticker sets, their stickers and media, with two default methods built on
 * it. upsert syncs one set with its incoming stickers. restoreStickers runs upsert for each
 * restored set and adds the user's own stickers to the "_my" set.
 */
package unnamed

import com.opera.hype.media.MediaRecord
import com.opera.hype.sticker.StickerMediaData
import kotlinx.coroutines.flow.Flow

interface StickerDao {
    suspend fun insertMedia(media: MediaRecord): Long

    suspend fun insertSticker(sticker: StickerEntry): Long

    suspend fun insertAll(stickers: List<StickerEntry>)

    suspend fun insertIgnore(set: PersistedSticker): Long

    suspend fun update(set: PersistedSticker)

    suspend fun deleteStickers(stickers: StickerSetWithStickers)

    suspend fun deleteStickerSetMedia(media: StickerEntry)

    fun getStickers(): Flow<List<StickerSetWithStickers>>

    suspend fun getStickersByPack(packId: String): List<StickerMedia>

    suspend fun saveMedia(media: MediaRecord, force: Boolean): MediaRecord

    suspend fun find(entry: StickerEntry): PersistedSticker

    suspend fun upsert(item: StickerSetWithStickers) {
        val sticker = item.set
        // A result of -1 is taken to mean the set already exists, so it is updated instead.
        if (insertIgnore(sticker) == -1L) update(sticker)
        val current = sticker.id
        // Each incoming sticker removes its mediaKey from this map. For example, old keys a, b, c
        // and new keys b, d leave a and c to be deleted below.
        val existing = getStickersByPack(current).associateBy { it.mediaKey }.toMutableMap()
        insertAll(item.stickers.map {
            existing.remove(it.mediaKey)
            StickerEntry(current, saveMedia(it.media, true).id)
        })
        // Whatever is still left was not part of the new batch.
        existing.values.forEach { deleteStickerSetMedia(StickerEntry(current, it.mediaId)) }
    }

    /**
     * Stores what an account restore brings: each sticker set as received, and the user's own
     * stickers in the "_my" set.
     */
    suspend fun restoreStickers(
        sets: List<StickerSetWithStickers>?,
        myStickers: Map<String, StickerMediaData>?
    ) {
        sets?.forEach { upsert(it) }
        myStickers?.values?.forEach {
            // Only the map values are used, and each is inserted as a new entry rather than
            // upserted.
            insertSticker(StickerEntry("_my", saveMedia(MediaRecord(it), true).id))
        }
    }
}
