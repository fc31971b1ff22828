package com.opera.hype.account.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

/**
 * Sends user_destruct with the write token and expects no result data.
 */
class Destruct : Request<Unit>(
    name = NAME,
    Command.Type.Default,
    writeToken = true,
    responseType = Unit::class.java
) {
    companion object {
        const val NAME = "user_destruct"
    }
}
