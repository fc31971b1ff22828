package com.opera.hype.chat

import unnamed.Flags

/** Chat-level values that are stored per chat row. */
object Chat {
    /** The notification flags of one chat (`chats.notifications`). */
    /** Public chats (clubs, channels, ...) show a loading spinner until their first messages arrive from the server. */
    @JvmStatic fun isPending(chatId: String): Boolean = ChatInfo.isMassive(chatId)

    data class Setting(val chatId: String, val value: Flags)
}
