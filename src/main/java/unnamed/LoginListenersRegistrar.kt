/*
 * Registers a "login" command handler that wraps each Login command in a PriorityCommandTask run
 * by a LoginResultHandler tied to this registrar. The listener set is taken from the Lazy only
 * when first read.
 */
package unnamed

import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.protocol.Login

internal class LoginListenersRegistrar(lazyListeners: Lazy<@JvmSuppressWildcards Set<Login.Listener>>) : CommandRegistrar {
    internal val listeners: Set<Login.Listener> by lazyListeners

    override fun register(registry: CommandRegistry) {
        registry.register("login", Login::class, object : CommandHandlerFactory<Login, Login.Response> {
            override fun handle(command: Login): CommandResult<*> {
                return PriorityCommandTask(command, run = LoginResultHandler(this@LoginListenersRegistrar))
            }
        })
    }
}
