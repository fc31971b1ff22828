/*
 * Starts a coroutine that mutes chat notifications when a watched preference changes to a low
 * enough value.
 */
package unnamed

import com.opera.hype.HypePreferences
import kotlinx.coroutines.CoroutineScope

internal class ChatMuteMigration(val mainScope: CoroutineScope, val chatNotificationDao: ChatNotificationDao, val commandSender: RequestExecutor) : HypePreferences.ValueListener {

    override fun onChanged(i: Int) {
        // Only values up to 6 pass: 6 gives 7 <= 7 and starts the migration, 7 gives 8 and does
        // nothing.
        if (i + 1 <= 7) {
            Logger.forTag("Migration/MuteNotifications").info("Will mute chat notifications...")
            ProgramUtils.launchCoroutine(mainScope, block = MuteChatsMigrationCoroutine(this))
        }
    }
}
