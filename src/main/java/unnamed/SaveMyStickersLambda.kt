/*
 * Within one database transaction, saves each sticker as media marked true, then inserts a "_my"
 * sticker entry for every saved record's id.
 */
package unnamed

import androidx.room.withTransaction
import com.opera.hype.media.MediaRecord
import com.opera.hype.sticker.StickerMediaData

class SaveMyStickersLambda(
    private val manager: StickerManager,
    private val stickers: Map<String, StickerMediaData>,
) {
    suspend operator fun invoke() {
        // Room's withTransaction rolls back everything if any save or the final insert throws, so
        // no partial set is stored.
        manager.db.withTransaction {
            val stickerRecords = stickers
                .map { (stickerId, sticker) ->
                    MediaRecord(
                        StickerMediaData(stickerId, true, sticker.image)
                    )
                }
                .map { record ->
                    manager.dao.saveMedia(record, true)
                }
                .map { mediaRecord ->
                    StickerEntry("_my", mediaRecord.id)
                }
            manager.dao.insertAll(stickerRecords)
        }
    }
}
