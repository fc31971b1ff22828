/*
 * Builds mention suggestions for a chat in stages and emits the growing list to a flow collector
 * after each stage. Admins start with loaded history, then search results for the query. Other
 * users start with unfiltered query results narrowed by NameFilter. Chat members, recent users and
 * most active users follow. A shared set of seen ids keeps each user once, labelled by the first
 * stage that found them, and the run stops early once remaining(LIMIT, suggestions) is zero or
 * below.
 */
package unnamed

import com.opera.hype.chat.ChatInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext
import kotlin.math.min

/**
 * LIMIT caps the whole run, while RECENT_LIMIT also caps the first stage, so that stage asks for
 * at most 20 even when 100 are left.
 */
private const val LIMIT = 100
private const val RECENT_LIMIT = 20

class AdminSuggestionsFlowContinuation(private val chatId: String, private val source: AdminSuggestionsFlowProducer, private val query: String) {

    private val mentionDao get() = source.mentionDao

    /**
     * Each emission is cumulative: collectors receive every suggestion so far, not just the
     * entries added by that stage.
     */
    suspend operator fun invoke(collector: FlowCollector<List<SelectableUser>>) {
        val suggestions = mutableListOf<SelectableUser>()
        val userIds = mutableSetOf<String>()
        val filterMatchingUser = NameFilter(query)
        val contactFallback = ContactLabelFallback(ContactDetailsLabelMapper)
        if (ChatInfo.isAdmin(chatId)) {
            val history = source.loadHistory(chatId = chatId, limit = min(remaining(LIMIT, suggestions), RECENT_LIMIT))
            emitNewSuggestions(suggestions, collector, userIds, history.filter(filterMatchingUser), MostActiveLabelMapper)
            // Unlike the other stages, these search results are not passed through NameFilter
            // here.
            val searchResults = mentionDao.fetchByQuery(chatId = chatId, searchText = query, limit = min(remaining(LIMIT, suggestions), RECENT_LIMIT))
            emitNewSuggestions(suggestions, collector, userIds, searchResults, RecentlyActiveLabelMapper)
        } else {
            // not admin
            val localHistory = mentionDao.fetchByQuery(chatId = chatId, searchText = "", limit = min(remaining(LIMIT, suggestions), RECENT_LIMIT))
            // The search text above is blank, so matching against the query happens only through
            // NameFilter.
            emitNewSuggestions(suggestions, collector, userIds, localHistory.filter(filterMatchingUser), RecentlyActiveLabelMapper)
        }
        if (remaining(LIMIT, suggestions) <= 0) return

        val members = mentionDao.fetchMembers(chatId = chatId, limit = remaining(LIMIT, suggestions))
        emitNewSuggestions(suggestions, collector, userIds, members.filter(filterMatchingUser), MemberLabelMapper)
        if (remaining(LIMIT, suggestions) <= 0) return

        val recent = mentionDao.fetchRecent(limit = remaining(LIMIT, suggestions))
        emitNewSuggestions(suggestions, collector, userIds, recent.filter(filterMatchingUser), contactFallback)
        if (remaining(LIMIT, suggestions) <= 0) return

        val mostActive = mentionDao.fetchMostActive(limit = remaining(LIMIT, suggestions))
        emitNewSuggestions(suggestions, collector, userIds, mostActive.filter(filterMatchingUser), contactFallback)
    }

    // Adds the candidates not seen yet, labelled, and emits a snapshot of all suggestions so far.
    private suspend fun emitNewSuggestions(
            suggestions: MutableList<SelectableUser>,
            collector: FlowCollector<List<SelectableUser>>,
            seen: MutableSet<String>,
            candidates: List<UserWithContact>,
            label: (UserWithContact) -> SelectionDetails?
    ) {
        ensureActive(coroutineContext)
        // seen.add returns false for an id already present, which drops duplicates. For example,
        // if history gave A and search gives A and B, only B is added, labelled recently active.
        suggestions += candidates
                .filter { seen.add(it.user.id) }
                .map { user -> SelectableUser(user.user, label(user)) }
        // toList emits a copy, so later additions to suggestions do not change lists already sent.
        collector.emit(suggestions.toList())
    }

}
