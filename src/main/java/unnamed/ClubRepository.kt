package unnamed

import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.ChatInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The clubs (public chats with ids starting "Cl") stored in the chats table, as club-list rows. */
class ClubRepository(private val chatDao: ChatDao) {

    val clubs: Flow<List<ClubItem>> =
        chatDao.observeChats().map { chats -> chats.filter { ChatInfo.isClub(it.id) }.map(::ClubItem) }
}
