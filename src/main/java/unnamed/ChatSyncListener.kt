/*
 * Refetches every club whose id the chat DAO holds when a watched preference value changes; the
 * DAO is resolved lazily on first use.
 */
package unnamed

import com.opera.hype.HypePreferences
import com.opera.hype.chat.ChatDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import dagger.Lazy

class ChatSyncListener(private val clubFetcher: ClubRepository, lazyChatDao: Lazy<ChatDao>, private val mainScope: CoroutineScope) : HypePreferences.ValueListener {
    private val chatDao: ChatDao by lazyChatDao

    override fun onChanged(newValue: Int) {
        // Refetches only for values up to 3: 3 gives 4 <= 4, while 4 gives 5 and does nothing.
        if (newValue + 1 <= 4) {
            mainScope.launch {
                clubFetcher.refetchAll(chatDao.getAllClubIds())
            }
        }
    }
}
