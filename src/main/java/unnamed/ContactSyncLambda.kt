package unnamed

internal class ContactSyncLambda(private val manager: ContactManager) {

    suspend fun sync() {
        try {
            val config = manager.config
            val dao = manager.database.getNotificationDao()
            val source = manager.source
            // A new synchronizer is built on each call from the manager's current config, DAO and
            // source.
            BookmarkSynchronizer(config, dao).syncBookmarks(source)
        } finally {
            // The flag is cleared whether the sync succeeds or fails.
            manager.syncing = false
        }
    }
}
