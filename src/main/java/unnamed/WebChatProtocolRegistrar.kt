/*
 * Registers two web chat commands on a command registry. Only the demand command is given a
 * handler, a BlockCommandHandler.
 */
package unnamed

import com.opera.hype.net.CommandRegistry
import com.opera.hype.webchat.protocol.WebChatForUrl

class WebChatProtocolRegistrar : CommandRegistrar {

    override fun register(registry: CommandRegistry) {
        registry.register("muc_get_for_url", WebChatForUrl.Get::class)
        registry.register(
            "muc_demand_for_url",
            WebChatForUrl.Demand::class,
            BlockCommandHandler()
        )
    }

}
