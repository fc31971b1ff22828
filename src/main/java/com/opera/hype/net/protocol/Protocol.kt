/*
 * Builds the "protocol" request, which sends the protocol version (2 unless set) and an optional
 * protocol id such as ID_READONLY. It expects an empty response.
 */
package com.opera.hype.net.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

private const val PROTOCOL_VERSION = 2

class Protocol(args: Args) :
    Request<Unit>(
        NAME,
        args,
        isTransient = true,
        withResponse = true,
        responseType = Unit::class.java
    ) {

    companion object {
        const val NAME = "protocol"

        const val ID_READONLY = "readonly"
    }

    /**
     * A null protocolId means no id is sent beyond the version.
     */
    data class Args(
        val protocolVersion: Int = PROTOCOL_VERSION,
        val protocolId: String? = null
    ) : Command.Args {
        override fun asString(masked: Boolean) = toString()
    }

    override val requiresReady = false
}
