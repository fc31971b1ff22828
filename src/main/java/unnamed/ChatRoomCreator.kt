package unnamed

import com.opera.hype.chat.ChatManager
import com.opera.hype.chat.JoinChatUseCase
import com.opera.hype.message.TextMessageSender
import com.opera.hype.message.span.SpannedText
import com.opera.hype.net.ConnectOnce

class ChatRoomCreator(
    val userManager: UserManager,
    val chatManager: ChatManager,
    val textMessageSender: Lazy<TextMessageSender>,
    val connectOnce: ConnectOnce,
    val joinChatUseCase: JoinChatUseCase
) {
    // chat ids that do not start with "c" need no joining
    suspend fun joinChat(options: JoinOptions.Chat, user: String) =
        if (!options.chatId.startsWith("c") || joinChatUseCase.joinChat(options.chatId, options.code, user) != null)
            /**
             * A null join result maps to ChatJoinError; success keeps the original chat id.
             */
            Result.success(options.chatId)
        else
            Result.failure<String>(ChatJoinError(options.chatId, user))

    /**
     * Guests get UserIdError; others are befriended, their chat opened and greeted.
     */
    suspend fun createChatAndGreet(options: JoinOptions, user: AvatarInfo) = user.takeUnless { it.isGuest }?.let {
        userManager.addFriends(listOf(it.id))

        // Toggled only when requested and friendId is negative; non-negative ids stay untouched.
        if (options.addAsFriend && user.friendId < 0)
            userManager.toggleBuddy(user)

        val chat = chatManager.getChatService().getChat(it.id, options.addAsFriend)

        // The greeting is sent before the chat id is returned.
        textMessageSender.get().send(chat.chatId, SpannedText("\uD83C\uDF89\uD83D\uDC4B\uD83D\uDE03", emptyList()))
        Result.success(chat.chatId)
    } ?: Result.failure<String>(UserIdError(user.id))
}
