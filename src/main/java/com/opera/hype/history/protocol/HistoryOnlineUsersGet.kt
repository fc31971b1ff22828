/*
 * Declares the history_online_users_get request, which sends only a MUC id. Response is given to
 * Request as the reply type.
 */
package com.opera.hype.history.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

class HistoryOnlineUsersGet(
    override val args: Args
) : Request<HistoryOnlineUsersGet.Response>(
    NAME,
    args,
    true,
    true,
    responseType = HistoryOnlineUsersGet.Response::class.java,
) {
    data class Args(
        val mucId: String
    ) : Command.Args {
        override fun asString(debug: Boolean) = toString()
    }


    /**
     * Has the same count and approximated fields as HistoryCountFetch.Response, but is a separate
     * class.
     */
    data class Response(
        val count: Int,
        val approximated: Boolean

    ) : Command.Args {
        override fun asString(debug: Boolean) = toString()
    }

    companion object {
        const val NAME = "history_online_users_get"
    }
}
