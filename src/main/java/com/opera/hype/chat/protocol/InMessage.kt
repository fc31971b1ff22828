package com.opera.hype.chat.protocol

import com.opera.hype.net.Message2

class InMessage(
        override val args: MessageArgs
) : Message2(NAME, args) {
    companion object {
        const val NAME = "message"
    }
}
