/*
 * Registers the single command name "mute_notifications" with the given CommandRegistry, binding
 * it to the MuteNotifications class.
 */
package unnamed

import com.opera.hype.net.CommandRegistry
import com.opera.hype.notifications.protocol.MuteNotifications

class NotificationProtocolRegistrar : CommandRegistrar {

    override fun register(registry: CommandRegistry) {
        registry.register(
            name = "mute_notifications",
            type = MuteNotifications::class,
        )
    }
}
