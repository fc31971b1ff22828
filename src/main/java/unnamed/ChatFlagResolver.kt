/*
 * Maps a chat's flags to the first ChatFlagLevel, in enum declaration order, whose required flags
 * are all found in the chat's flag set, giving NONE for a null chat or no match.
 */
package unnamed

import com.opera.hype.chat.ChatInfo

object ChatFlagResolver {
    @JvmStatic
    fun resolve(chat: ChatInfo?): ChatFlagLevel {
        if (chat != null) {
            val flags: Flags = chat.flags
            // Earlier levels win. A level with no required flags matches any chat, because all()
            // on an empty list is true.
            for (level: ChatFlagLevel in ChatFlagLevel.values()) {
                if (level.requiredFlags.all { flag: ChatFlag ->
                        AppComponentHolder.contains(
                            flags.flags, flag.key()
                        )
                    }) {
                    return level
                }
            }
            return ChatFlagLevel.NONE
        }
        return ChatFlagLevel.NONE
    }
}
