package unnamed

import com.opera.hype.account.protocol.UserData

/**
 * Refreshes the chats, then requests the clubs and channels user data.
 */
class FetchClubsMigrationStep(
    private val migration: FetchClubsMigration
) {
    suspend fun migrate() {
        val chatDao by migration.lazyChatDao
        // Chats are refreshed first, so the request is submitted only if refreshChats returns
        // without throwing.
        chatDao.refreshChats()
        val request = UserData(keys = setOf("clubs", "channels"))
        migration.clubFetcher.requests.submit(request)
    }
}
