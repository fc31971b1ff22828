package unnamed

import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.Request
import com.opera.hype.net.protocol.Login

class LoginListenersRegistrar(lazyListeners: Lazy<@JvmSuppressWildcards Set<Login.Listener>>) : CommandRegistrar {
    /**
     * The listener set is resolved on first use, not at construction.
     */
    private val listeners: Set<Login.Listener> by lazyListeners

    override fun register(registry: CommandRegistry) {
        registry.register("login", Login::class, object : CommandHandler {
            override fun handle(command: Request): PriorityCommandTask {
                // Every listener receives the same login Result, success or failure, in set
                // iteration order.
                return AwaitResult.awaitResult(PriorityCommandTask(command as Login), null, object : Function1<Result<*>, Unit> {
                    override fun invoke(result: Result<*>) {
                        listeners.forEach { listener -> listener.onLoginResult(result) }
                    }
                })
            }
        })
    }
}
