package com.opera.hype.chat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

/** Asks the server for the token that lets others join the chat [Args.mucId] through an invite link. */
class MucGetInviteToken(args: Args) : Request<MucGetInviteToken.Response>(
    NAME,
    args,
    responseType = Response::class.java
) {
    companion object {
        const val NAME = "muc_get_invite_token"
    }

    data class Args(val mucId: String) : Command.Args {
        override fun asString(verbose: Boolean) = toString()
    }

    data class Response(val token: String?)
}
