package com.opera.hype.chat

/**
 * Kind of a chat, stored by [value] in `chats.type`. The kind follows from the chat id: the
 * schema migrations (20→21, 36→37) assign the stored values by the same id prefixes.
 */
enum class ChatType(@JvmField val value: Int) {
    UNKNOWN(-1),
    ONE_ON_ONE(0),
    GROUP(1),
    ROULETTE(2),
    CLUB(3),
    CHANNEL(4),
    LIVE(5),
    DISCUSSION(6),
    BOARD(7);

    /** Chats anyone may join by their id (`muc_join`); groups, roulettes and one-on-one chats are by invitation or match. */
    val isPublic: Boolean get() = this == CLUB || this == CHANNEL || this == LIVE || this == DISCUSSION || this == BOARD

    /** Chats hosted as a muc on the server (everything but one-on-one chats and roulettes). */
    val isMuc: Boolean get() = this == GROUP || isPublic

    val isGroup: Boolean get() = this == GROUP

    companion object {
        /** Multi-user chat ids are "c" followed by a 22-character url-safe base64 UUID. */
        private const val MUC_ID_LENGTH = 23

        @JvmStatic
        fun detect(chatId: String): ChatType = when {
            chatId.isEmpty() -> UNKNOWN
            chatId.startsWith("roulette") -> ROULETTE
            chatId.startsWith("Cl") -> CLUB
            chatId.startsWith("Ch") -> CHANNEL
            chatId.startsWith("Li") -> LIVE
            chatId.startsWith("Di") -> DISCUSSION
            chatId.startsWith("Bo") -> BOARD
            chatId.length == MUC_ID_LENGTH && chatId.startsWith("c") -> GROUP
            else -> ONE_ON_ONE
        }
    }
}
