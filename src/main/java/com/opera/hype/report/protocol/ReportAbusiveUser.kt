/*
 * Builds the request, sent under the name abuse_report_user, that reports a user by string id and
 * expects a Unit response.
 */
package com.opera.hype.report.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

class ReportAbusiveUser(override val args: Args) : Request<Unit>(
    NAME,
    args,
    responseType = Unit::class.java
) {

    companion object {
        const val NAME = "abuse_report_user"
    }

    data class Args(val userId: String) : Command.Args {
        override fun asString(verbose: Boolean): String = toString()
    }
}
