package com.opera.hype.chat.protocol

import com.opera.hype.net.Request

/** The `message` command this client sends: a message of any type, to a user or a chat. */
class OutMessage(
    override val args: MessageArgs
) : Request<Unit>(
    name = NAME,
    args = args
) {
    companion object {
        const val NAME = "message"
    }
}
