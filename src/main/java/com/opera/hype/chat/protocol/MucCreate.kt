/*
 * Builds the muc_create request from a room id and the user ids to add, and expects a Response
 * naming any rejected user ids.
 */
package com.opera.hype.chat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request
import unnamed.CommandResult

class MucCreate(
    args: Args
) : Request<MucCreate.Response>(
    NAME,
    args,
    responseType = Response::class.java
) {
    companion object {
        const val NAME = "muc_create"

        fun createRequest(command: MucCreate): CommandResult<Response> = CommandResult(command)
    }

    /**
     * rejectedUserIds is nullable, so callers must handle a reply that carries no list.
     */
    data class Response(val rejectedUserIds: List<String>?)

    constructor(mucId: String, userIds: List<String>) : this(Args(mucId, userIds))

    data class Args(
        val mucId: String,
        val userIds: List<String>
    ) : Command.Args {
        override fun asString(verbose: Boolean) = toString()
    }
}
