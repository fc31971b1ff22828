package unnamed

import com.opera.hype.chat.ChatDao

/**
 * The migration that fetches the account's clubs and channels again (FetchClubsMigrationStep): the
 * chat rows are refreshed, then `user_data` is asked for "clubs" and "channels", whose answer
 * ClubRepository stores. Nothing runs it yet: the version it belongs to is not in the code.
 */
class FetchClubsMigration(
    val lazyChatDao: Lazy<ChatDao>,
    val clubFetcher: ClubFetcher,
)
