package com.opera.hype.webchat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

/**
 * The private constructor means Get and Demand are the only kinds of request.
 */
abstract class WebChatForUrl private constructor(
    name: String,
    override val args: Args,
) : Request<WebChatForUrl.Response>(
    name, args,
    isTransient = true,
    responseType = WebChatForUrl.Response::class.java
) {
    class Get(args: Args) : WebChatForUrl(NAME, args) {
        // A reader without an account asks it on a connection that never logs in (the screen waits only for CONNECTED).
        override val requiresReady = false

        companion object {
            const val NAME: String = "muc_get_for_url"
        }
    }

    class Demand(args: Args) : WebChatForUrl(NAME, args) {
        companion object {
            const val NAME: String = "muc_demand_for_url"
        }
    }

    data class Args(val url: String) : Command.Args {
        override fun asString(verbose: Boolean) = toString()
    }

    data class Response(val mucId: String) : Command.Args {
        override fun asString(verbose: Boolean) = toString()
    }
}
