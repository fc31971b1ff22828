/*
 * Finds the chat members who sent the most content messages in recent history and turns them into
 * mention-picker rows. produce wraps loadHistory in a flow that emits once. loadHistory pages back
 * through history commands, counts messages for each sender id, ranks the ids by count and
 * resolves the top ones through the user manager. produce then keeps only the users whose display
 * name starts with the prefix.
 */
package unnamed

import com.opera.hype.chat.protocol.ContentMessageArgs
import com.opera.hype.history.protocol.HistoryFetch
import com.opera.hype.message.ChatMessage.MessageId
import com.opera.app.sports.R
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class HistoryLoader(
  private val userManager: UserManager,
  private val mentionDao: MatchRepository,
  private val historyCommands: Commands
) {

  /**
   * Paging ends on a failed fetch, at eof, or once about 1000 content messages have been counted.
   * With full pages of 256 the budget goes 1000 → 744 → 488 → 232 → -24, which is four fetches.
   */
  private suspend fun loadHistory(chatId: String, count: Int): List<UserWithContact> {
    if (count == 0) {
      return emptyList()
    }

    val participants = mutableMapOf<String, Int>()
    var messagesLeft = MAX_RECENT_MESSAGES_COUNT
    var nextCursor: MessageId? = null

    while (messagesLeft > 0) {
      val fetch = HistoryFetch(HistoryFetch.Args(chatId, nextCursor, -MESSAGES_PER_FETCH))
      val result = historyCommands.execute(fetch).awaitResult()
      val response = result.data
      if (result.isSuccess && response != null) {
        var messagesInPage = 0
        var lastServerId = null as MessageId?
        // take the first serverId we meet in the page
        for (message in response.messages) {
          currentCoroutineContext().ensureActive()
          // The cursor for the next page is the first effectiveServerId found in this page.
          if (lastServerId == null && message.effectiveServerId != null) {
            lastServerId = message.effectiveServerId
          }
          if (message is ContentMessageArgs) {
            messagesInPage++
            participants[message.senderId ?: continue] = (participants[message.senderId] ?: 0) + 1
          }
        }
        messagesLeft -= messagesInPage

        // The loop stops if no server id was found, so it never refetches with an unchanged
        // cursor.
        if (!response.eof && lastServerId != null) {
          nextCursor = lastServerId
        } else {
          break
        }
      } else {
        break
      }
    }

    // mutableMapOf keeps insertion order and the sort is stable, so senders with equal counts stay
    // in the order they were first seen.
    val sorted = participants.entries
      .map { it.key to it.value }
      .sortedByDescending { it.second }
    return sorted
      .take(count)
      .mapNotNull { (hypeId, _) -> userManager.ensureKnownUser(hypeId, UserPresentationFetcher.SkipPolicy.NEVER) }
      .map { UserWithContact(it, null) }
  }

  /**
   * The chat's most active senders whose name starts with [prefix], as picker rows labelled
   * "most active"; at most [SUGGESTIONS_COUNT] of them.
   */
  fun produce(chatId: String, prefix: String): Flow<List<SelectableUser>> = flow {
    // The prefix filter runs after the top five are taken, so other matching senders outside those
    // five never show up.
    emit(loadHistory(chatId, SUGGESTIONS_COUNT)
      .filter { it.getDisplayName(false).startsWith(prefix, ignoreCase = true) }
      .map { SelectableUser(it.user, SelectionDetails(R.string.hype_settings_admin_suggestion_most_active)) })
  }

  companion object {
    const val SUGGESTIONS_COUNT = 5
    const val MAX_RECENT_MESSAGES_COUNT = 1000
    const val MESSAGES_PER_FETCH = 256
  }
}
