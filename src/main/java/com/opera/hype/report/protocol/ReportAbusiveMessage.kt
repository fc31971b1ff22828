/*
 * Builds the request, sent under the name abuse_report_message, that reports one chat message by
 * its id and expects a Unit response.
 */
package com.opera.hype.report.protocol

import com.opera.hype.message.ChatMessage
import com.opera.hype.net.Command
import com.opera.hype.net.Request

class ReportAbusiveMessage(override val args: Args) : Request<Unit>(
    NAME,
    args,
    responseType = Unit::class.java
) {

    companion object {
        const val NAME = "abuse_report_message"
    }

    data class Args(val messageId: ChatMessage.MessageId) : Command.Args {
        /**
         * The verbose flag is ignored; both modes use the data class toString.
         */
        override fun asString(verbose: Boolean): String = toString()
    }
}
