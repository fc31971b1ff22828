/*
 * Deletes each batch's stickers through the manager's DAO, one batch after another in list order.
 */
package unnamed

class SaveStickerSetsContinuation(private val stickerManager: StickerManager, private val stickerSets: List<StickerBatch>) {

    suspend operator fun invoke() {
        stickerSets.forEach { set ->
            val stickerDao = stickerManager.stickerDao
            stickerDao.deleteStickers(set)
        }
    }
}
