/*
 * A bound function reference whose invoke builds a toolbar state flow for its receiver, which must
 * be a UserSessionHost, since any other receiver fails the cast.
 */
package unnamed

import com.opera.hype.HypePreferences
import com.opera.hype.net.ConnectionController

class UserFlowFactory(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : BoundFunctionReference(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        val host = this.receiver as UserSessionHost
        val toolbarFlow = host.toolbarFlow
        val net: ConnectionController = host.net.get()
        val prefs: HypePreferences = host.prefs
        // The stored user preference is combined with the connection's session and status flows.
        // That result is then merged with the host's toolbar flow through ToolbarStateCombiner,
        // and each stage passes through distinctUntilChanged.
        val fullUserFlow = FlowOps.distinctUntilChanged(
            FlowOps.combine(
                FlowOps.distinctUntilChanged(prefs.observeValue("user", DeferredSubstitution(prefs))),
                net.sessionFlow(),
                net.statusFlow(),
                UserStateCombiner(4, null)
            )
        )
        val combiner = ToolbarStateCombiner(host, null)
        val flows = arrayOf<DataFlow>(toolbarFlow, fullUserFlow)
        val resultFlow = CombinedFlow(flows, null, combiner)
        return FlowOps.distinctUntilChanged(FlowWrapper(resultFlow))
    }
}
