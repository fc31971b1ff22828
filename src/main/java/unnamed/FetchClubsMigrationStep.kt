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
        // Chats are refreshed first, so the request is submitted only if syncChats returns
        // without throwing.
        chatDao.syncChats()
        val request = UserData(UserData.Args(listOf("clubs", "channels")))
        migration.clubFetcher.requests.send(request)
    }
}
