/*
 * Holds a RequestExecutor and a ConnectionController together as one immutable pair.
 */
package unnamed

import com.opera.hype.net.ConnectionController

class CommandNetHolder(
    val commandSender: RequestExecutor,
    val net: ConnectionController
)
