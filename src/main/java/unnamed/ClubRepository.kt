package unnamed

import com.opera.hype.account.protocol.UserData
import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.ChatInfo
import com.opera.hype.club.protocol.ClubData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The clubs and channels (public chats with ids starting "Cl" and "Ch", the two lists the club list asks `user_data`
 * for) stored in the chats table, as club-list rows.
 */
class ClubRepository(
    private val chatDao: ChatDao,
    val fetcher: ClubFetcher,
    val scope: CoroutineScope,
) : AccountRestoreListener {

    val clubs: Flow<List<ClubItem>> =
        chatDao.observeChats().map { chats -> chats.filter { ChatInfo.isClub(it.id) || ChatInfo.isChannel(it.id) }.map(::ClubItem) }

    /** Stores a club's chat row with its fetched presentation. */
    fun updateChatBlock(info: ChatInfo): suspend CoroutineScope.() -> Unit = { chatDao.upsertChat(info) }

    /** Fetches the presentation of each of [clubIds] again and stores it. */
    suspend fun refetchAll(clubIds: List<String>) = coroutineScope { updateClubs(this@ClubRepository, clubIds.map(::ClubData)) }

    /** The clubs and channels of the account's `user_data` are fetched and stored as chats. */
    override suspend fun onUserData(response: UserData.Response) {
        val clubs = response.clubs.orEmpty() + response.channels.orEmpty()
        if (clubs.isNotEmpty()) coroutineScope { updateClubs(this@ClubRepository, clubs) }
    }
}
