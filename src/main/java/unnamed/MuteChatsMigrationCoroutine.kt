/*
 * Runs as a suspend lambda that reads every muted chat from the DAO and builds mute arguments for
 * each. It logs and sends a MuteNotifications command for each one whose arguments are not an
 * unmute.
 */
package unnamed

import com.opera.hype.notifications.protocol.MuteNotifications
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.toList

internal class MuteChatsMigrationCoroutine(private val migration: ChatMuteMigration) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Send a MuteNotifications command for every chat that is still muted
        migration.chatNotificationDao.observeMutedChats().toList().forEach {
            val args = MuteNotifications.Args.create(it.id, it.notifications)
            if (!args.isUnmute) {
                Logger.forTag("Migration/MuteNotifications").info("Muting chat notifications: args=$args")
                migration.commandSender.execute(MuteNotifications(args))
            }
        }
    }
}
