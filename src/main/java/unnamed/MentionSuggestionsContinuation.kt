/*
 * Builds mention suggestions as a growing, de-duplicated list of users taken from successive
 * sources. A query that is a chat id gets a single search of chat users. Otherwise the sources are
 * queried in turn, each asked only for the remaining quota and filtered by name prefix: chat
 * users, recent chat users, recent contacts, then all users. Every source emits a fresh snapshot
 * to the collector, so listeners see partial results early.
 */
package unnamed

import com.opera.hype.chat.ChatId
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

class MentionSuggestionsContinuation(
    private val query: String,
    private val repository: DaoRepository,
    private val prefix: String,
    private val limit: Int
    ) {
        private suspend fun addUniqueUsers(
            result: MutableList<UserWithContact>,
            collector: FlowCollector<List<UserWithContact>>,
            uniqueIds: MutableSet<String>,
            usersToAdd: List<UserWithContact>
        ) {
            // Checks for cancellation before each merge, so a cancelled collector stops between
            // sources.
            coroutineContext.ensureActive()
            result.addAll(
                usersToAdd.fold(
                    initial = ArrayList<UserWithContact>(),
                    operation = {
                        filteredUsers, user ->
                        if (uniqueIds.add(user.user.id)) {
                            filteredUsers.add(user)
                        }
                        filteredUsers
                    }
                )
            )
            // Emitting a copy keeps each emitted list unchanged while later sources append to
            // result.
            collector.emit(result.toList())
        }

        suspend fun emitSuggestions(collector: FlowCollector<List<UserWithContact>>) {
            val dao = repository.chatDao
            val uniqueIds = LinkedHashSet<String>()
            val suggestions = ArrayList<UserWithContact>()

            if (ChatId.isChatId(query)) {
                val startsWithFilteredFromQuery = dao.searchChatUsers(query, prefix, limit.remaining(suggestions))
                addUniqueUsers(suggestions, collector, uniqueIds, startsWithFilteredFromQuery)
                return
            }

            addUniqueUsers(suggestions, collector, uniqueIds, dao.searchChatUsers(query, "", limit.remaining(suggestions)).filter(NameMatchFilter(prefix)))
            // Later sources are queried only while the remaining quota is positive.
            if (limit.remaining(suggestions) <= 0) return

            addUniqueUsers(suggestions, collector, uniqueIds, dao.getRecentChatUsers(query, limit.remaining(suggestions)).filter(NameMatchFilter(prefix)))
            if (limit.remaining(suggestions) <= 0) return

            addUniqueUsers(suggestions, collector, uniqueIds, dao.getRecentContacts(limit.remaining(suggestions)).filter(NameMatchFilter(prefix)))
            if (limit.remaining(suggestions) <= 0) return

            addUniqueUsers(suggestions, collector, uniqueIds, dao.getAllUsers(limit.remaining(suggestions)).filter(NameMatchFilter(prefix)))
        }
}
