/*
 * Defines draft storage operations plus a helper that writes a draft and then its user rows. The
 * helper stops if the draft write returns -1, and also stops if the draft carries no users. A
 * constraint violation while inserting user rows is logged rather than thrown.
 */
package unnamed

import android.database.sqlite.SQLiteConstraintException
import kotlinx.coroutines.flow.Flow

interface DraftMessageStore {
    fun observeDraft(id: String): Flow<DraftMessage?>
    suspend fun saveDraft(message: DraftMessage)
    suspend fun deleteDraft(id: String)

    suspend fun insertDraftUsers(users: ArrayList<DraftMessageUser>)

    object DraftUsersSaver {
        @JvmStatic
        suspend fun saveDraftUsers(repository: DraftMessageRepository, message: DraftMessage) {
            val messageId = repository.updateDraft(message)

            // -1 means the draft row was not written
            if (messageId == -1L) return

            // A null extra counts as no users, so both cases skip the insert.
            val users = message.extra?.users ?: emptySet()

            if (users.isEmpty()) return

            try {
                // User rows reference message.chatId; the returned messageId only decides whether they
                // are written.
                val list = users.mapTo(ArrayList(users.size)) { DraftMessageUser(chatId = message.chatId, userId = it) }

                repository.insertDraftUsers(list)
            } catch (e: SQLiteConstraintException) {
                // The draft row stays saved even when the user rows fail here.
                Logger.forTag("DraftMessageDao").error(e, "Couldn't save draft message users")
            }
        }
    }
}
