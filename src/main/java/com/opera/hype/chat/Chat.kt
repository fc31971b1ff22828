package com.opera.hype.chat

import unnamed.Flags

/** Chat-level values that are stored per chat row. */
object Chat {
    /** The notification flags of one chat (`chats.notifications`). */
    data class Setting(val chatId: String, val value: Flags)
}
