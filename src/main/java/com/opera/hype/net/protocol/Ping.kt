/*
 * Defines the "ping" command in both directions: In for a ping received from the server and Out
 * for a transient request with no response body. Out's timeout defaults to
 * Net.defaultTimeoutMillis.
 */
package com.opera.hype.net.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand
import com.opera.hype.net.Net
import com.opera.hype.net.Request

object Ping {

    const val NAME = "ping"

    class In : IncomingCommand(NAME, Command.Args.None)
    class Out(timeout: Long = Net.defaultTimeoutMillis) : Request<Unit>(
        NAME,
        Command.Args.None,
        isTransient = true,
        withResponse = true,
        responseType = Unit::class.java,
        requestTimeoutMillis = timeout
    )
}
