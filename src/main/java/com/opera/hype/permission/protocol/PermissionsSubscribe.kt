/*
 * Subscribes, as a transient request with a Unit response, to permission changes for several scope
 * entries in one call.
 */
package com.opera.hype.permission.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

class PermissionsSubscribe(
    override val args: Args
) : Request<Unit>(
    name = NAME,
    args = args,
    isTransient = true,
    responseType = Unit::class.java
) {

    data class Args(
        val subscriptions: List<Subscription>
    ) : Command.StringifyArgs

    /**
     * resource and seqno are both nullable, so either may be omitted per entry.
     */
    data class Subscription(
        val scope: String,
        val resource: String?,
        val seqno: Int?
    )

    companion object {
        const val NAME = "permissions_subscribe"
    }
}
