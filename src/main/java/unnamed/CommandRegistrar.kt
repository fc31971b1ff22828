package unnamed

import com.opera.hype.net.CommandRegistry

/** Registers a part's commands, and the handlers of the commands the server sends, with the registry. */
interface CommandRegistrar {
    fun register(registry: CommandRegistry)
}
