package com.opera.hype.chat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

/** Joins the chat [Args.mucId], with the invite token [Args.slug] when joining through a link. */
class MucJoin(args: Args) : Request<Unit>(
    NAME,
    args,
    responseType = Unit::class.java
) {
    companion object {
        const val NAME = "muc_join"
    }

    data class Args(val mucId: String, val slug: String?) : Command.Args {
        override fun asString(verbose: Boolean) = toString()
    }
}
