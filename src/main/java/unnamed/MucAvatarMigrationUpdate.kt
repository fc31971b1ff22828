package unnamed

import com.opera.hype.chat.protocol.MucList

/**
 * Stores the user-set avatars of the MUC presentations reported by the server in the local database.
 */
class MucAvatarMigrationUpdate(private val migration: MucAvatarMigration) {
    suspend fun update() {
        val result = migration.connection.send(MucList()).await()
        // A failed request or empty result leaves the database untouched.
        if (!result.isSuccess) return
        val data = result.data ?: return

        val mucPresentations = data.entries
        for ((mucId, presentation) in mucPresentations) {
            // Entries without an upload id keep whatever avatar the database already holds.
            if (presentation.avatarUploadId != null) {
                Logger.get("MucAvatarMigration")
                    .info("MUC presentation has user-set avatar, updating database")
                val database = migration.database
                database.chatDao().updateAvatarUploadId(mucId, presentation.avatarUploadId)
            }
        }
    }
}
