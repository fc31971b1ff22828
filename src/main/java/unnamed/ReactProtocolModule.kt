/*
 * Registers the React command class under the "react" name.
 */
package unnamed

import com.opera.hype.message.reaction.protocol.React
import com.opera.hype.net.CommandRegistry

class ReactProtocolModule : CommandRegistrar {
    override fun register(registry: CommandRegistry) {
        registry.register("react", React::class)
    }
}
