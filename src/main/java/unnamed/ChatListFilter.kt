package unnamed

import com.opera.hype.chat.ChatType

/** Which chats a chat list shows: those of the given [types]. */
data class ChatListFilter(val types: Set<ChatType>)
