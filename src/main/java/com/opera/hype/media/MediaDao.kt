/*
 * Writes media records through abstract queries, skipping the write when newer updates exist or
 * the external id is null. The URL setters load a record, keep it only if it is image media, copy
 * its image with a new upload id and write it back through update. saveMedia returns an existing
 * row id from getPosition, or else optionally stores the record and reloads it by external id.
 */
package com.opera.hype.media

import com.opera.hype.message.ChatMessage
import com.opera.hype.meme.MemeMediaData
import unnamed.MediaWithImage
import unnamed.MemeMedia
import unnamed.StickerDao

abstract class MediaDao : StickerDao {

    suspend fun update(record: MediaRecord) {
        if (countNewerUpdates(record) > 0) {
            return
        }
        // Without an external id nothing is written, because upsertMedia keys rows by that string.
        upsertMedia(record.type, record.externalId ?: return, record.data)
    }

    abstract suspend fun upsertMedia(type: MediaType, id: String, data: MediaData)

    abstract suspend fun getMedia(id: Long): MediaRecord?

    abstract suspend fun countNewerUpdates(record: MediaRecord): Int

    // Returns the new row id, or -1 when the record was not stored.
    abstract suspend fun getPosition(record: MediaRecord): Long

    abstract suspend fun getDuration(record: MediaRecord): Long

    abstract suspend fun loadMedia(id: String, type: MediaType): MediaRecord?

    open suspend fun setPreviewUrl(id: Long, url: String) {
        val media = getMediaWithImageOrNull(id) ?: return
        update(media.withImage(media.image.copy(uploadId = url)).media)
    }

    open suspend fun setThumbnailUrl(id: Long, url: String) {
        val media = getMediaWithImageOrNull(id) ?: return
        update(media.withImage(media.image.copy(uploadIdSmall = url)).media)
    }

    /**
     * Yields null when no row exists or TypedMedia.create gives a non-image type, so both URL
     * setters then do nothing.
     */
    suspend fun getMediaWithImageOrNull(id: Long): MediaWithImage? =
        getMedia(id)?.let { TypedMedia.create(it) } as? MediaWithImage

    override suspend fun saveMedia(record: MediaRecord, save: Boolean): MediaRecord {
        val id = getPosition(record)
        if (id != -1L) return record.copy(id = id)
        if (save) update(record)
        // A record whose id is still 0 is reloaded; both !! throw when externalId is null or no
        // row matches, as with save=false and no existing row.
        return if (record.id != 0L) record else loadMedia(record.externalId!!, record.type)!!
    }

    open suspend fun updateDuration(record: MediaRecord): MediaRecord =
        record.copy(id = getDuration(record))

    open suspend fun insertMeme(data: MemeMediaData): MemeMedia =
        MemeMedia(updateDuration(MediaRecord(data)))

    abstract fun update(first: ChatMessage, second: ChatMessage)

}
