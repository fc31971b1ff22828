/*
 * Stores the FCM push token and its project in shared preferences. When either value changes, it
 * clears the acknowledgement flag and, if the user is logged in, starts registration through the
 * lazily obtained registrar. The nested registrar binds the "setup_notifications" command to a
 * handler whose result carries a NotificationTokenAck built from the registrar and the command.
 */
package unnamed

import com.opera.hype.HypePreferences
import com.opera.hype.fcm.FcmMessageHandlers
import com.opera.hype.fcm.protocol.SetupNotifications
import com.opera.hype.net.CommandRegistry
import dagger.Lazy

class FcmTokenManager internal constructor(
    private val prefs: HypePreferences,
    private val fcmTokenRegistrar: Lazy<FcmTokenRegistrar>,
    messageHandlers: Lazy<FcmMessageHandlers>,
) {
    private val messageHandlers: FcmMessageHandlers by messageHandlers

    fun updateToken(token: String, project: String) {
        // An unchanged token and project pair returns early, so repeated calls with the same
        // values write nothing and start no registration. A missing stored project counts as
        // empty.
        if (prefs.fcmToken == token && (prefs.preferences.getString("fcm-project", "") ?: "") == project) {
            return
        }

        prefs.preferences.edit()
            .putString("fcm-token", token)
            .putString("fcm-project", project)
            .putBoolean("fcm-token-ack", false)
            .apply()

        if (prefs.preferences.getBoolean("fcm-token-ack", false)) {
            return
        }

        if (!prefs.isLoggedIn) return
        fcmTokenRegistrar.get().launchRegistration(false)
    }

    class SetupNotificationsRegistrar(val prefs: HypePreferences) : CommandRegistrar {
        override fun register(registry: CommandRegistry) {
            registry.register(
                "setup_notifications",
                SetupNotifications::class,
                object : CommandHandlerFactory<SetupNotifications, Unit> {
                    override fun handle(command: SetupNotifications): CommandResult<Unit> {
                        return CommandResult(
                            command,
                            NotificationTokenAck(this@SetupNotificationsRegistrar, command),
                        )
                    }
                },
            )
        }
    }
}
