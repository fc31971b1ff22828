/*
 * Reacts to a preference value change by deleting messages from left clubs on mainScope whenever
 * the reported level is at most 4.
 */
package unnamed

import com.opera.hype.HypePreferences
import com.opera.hype.chat.ChatDao
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes chat messages from clubs we left
 */
class LeftClubsMessageCleaner(
    private val mainScope: CoroutineScope,
    private val lazyChatDao: Lazy<ChatDao>,
) : HypePreferences.ValueListener {

    /**
     * ChatDao is taken from the Lazy only on first use, inside the coroutine body.
     */
    private val chatDao by lazyChatDao

    override fun onChanged(level: Int) {
        // Example: level 4 gives 5 and deletes; level 5 gives 6 and does nothing.
        if (level + 1 <= 5) {
            Logger.tag("DeleteLeftClubsMessages").log("Deleting messages from left clubs")
            ProgramUtils.launchCoroutine(mainScope) { chatDao.deleteLeftClubsMessages() }
        }
    }
}
