/*
 * Wraps decoded MessageArgs as an incoming command named "message".
 */
package com.opera.hype.chat.protocol

import com.opera.hype.net.IncomingCommand

class InMessage(
        override val args: MessageArgs
) : IncomingCommand(NAME, args) {
    companion object {
        const val NAME = "message"
    }
}
