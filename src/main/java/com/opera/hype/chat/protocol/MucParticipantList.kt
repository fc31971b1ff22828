/*
 * Builds the muc_participant_list request for one room id, and its reply is a list of strings.
 */
package com.opera.hype.chat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

class MucParticipantList(
    args: Args
) : Request<MucParticipantList.Response>(
    NAME,
    args,
    responseType = Response::class.java
) {
    companion object {
        const val NAME = "muc_participant_list"
    }

    data class Args(
        val mucId: String
    ) : Command.Args {
        override fun asString(verbose: Boolean) = toString()
    }

    /**
     * The named subclass keeps the String element type, which ArrayList::class.java alone would
     * erase.
     */
    class Response : ArrayList<String>()
}
