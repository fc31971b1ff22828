/*
 * Builds the muc_invite request from a chat id and a list of user ids; the response lists the
 * refused users or is null, and createRequest wraps a built command in a CommandResult.
 */
package com.opera.hype.chat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request
import unnamed.CommandResult

/** Invites [Args.userIds] into the chat [Args.mucId]; the server answers with the ids it refused. */
class MucInvite(args: Args) : Request<MucInvite.Response>(
    NAME,
    args,
    responseType = Response::class.java
) {
    /**
     * Packs the two values into Args.
     */
    constructor(mucId: String, userIds: List<String>) : this(Args(mucId, userIds))

    companion object {
        const val NAME = "muc_invite"

        fun createRequest(command: MucInvite): CommandResult<Response> = CommandResult(command)
    }

    data class Args(val mucId: String, val userIds: List<String>) : Command.Args {
        override fun asString(verbose: Boolean) = toString()
    }

    data class Response(val rejectedUserIds: List<String>?)
}
