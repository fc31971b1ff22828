package com.opera.hype.permission.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

/**
 * Sent as transient. The unnamed true after isTransient binds by position, so it depends on Request's
 * parameter order.
 */
class DefaultPermissionsSubscribe(
    override val args: Args
) : Request<Unit>(
    name = NAME,
    args = args,
    isTransient = true,
    true,
    responseType = Unit::class.java
) {

    data class Args(
        val seqno: Int?
    ) : Command.StringifyArgs

    companion object {
        const val NAME = "default_permissions_subscribe"
    }
}
