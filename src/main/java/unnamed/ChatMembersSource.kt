package unnamed

import com.opera.hype.chat.ChatDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/** The members of a multi-user chat, following its details row (an empty list while unknown). */
class ChatMembersSource(private val chat: Flow<ChatDao.ChatWithParticipants?>) : Flow<List<User>> {
    override suspend fun collect(collector: FlowCollector<List<User>>) {
        chat.map { it?.mucUsers.orEmpty() }.collect(collector)
    }
}
