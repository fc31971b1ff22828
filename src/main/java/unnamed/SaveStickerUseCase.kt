/*
 * Adds a sticker to the user's "_my" sticker set, with a separate check for whether saving is
 * allowed. saveSticker does not repeat canSaveSticker's checks and rejects a save only when the
 * database raises a constraint error. On success it tracks a SAVE stat and sends an UpdateData
 * command carrying the sticker.
 */
package unnamed

import android.database.sqlite.SQLiteConstraintException
import com.opera.hype.account.protocol.UpdateData
import unnamed.StickerDao

class SaveStickerUseCase(
    private val stickerDao: StickerDao,
    private val commandSender: CommandSender,
    private val statsManager: StatsManager,
) {

    /**
     * True only for a non-private sticker, when the "_my" set exists and no sticker with this
     * mediaId is stored yet.
     */
    suspend fun canSaveSticker(stickerRecord: Sticker): Boolean =
        !stickerRecord.visibility.isPrivate() &&
                stickerDao.stickerSetExists("_my") &&
                stickerDao.findSticker(stickerRecord.mediaId) == null

    suspend fun saveSticker(stickerRecord: Sticker): Boolean {
        try {
            stickerDao.insertStickerSetItems(listOf(StickerSetItem(
                "_my",
                stickerRecord.mediaId
            )))
        } catch (e: SQLiteConstraintException) {
            // A constraint failure is logged and returns false before any stat is tracked or any
            // command is sent.
            Logger.tag("Sticker/Save").error(e, "Couldn't save sticker: $stickerRecord")
            return false
        }

        statsManager.track(StatsEvent.StickerEvent.Action.SAVE)

        commandSender.send(UpdateData(UpdateData.Args.sticker(stickerRecord)))

        return true
    }

}
