/*
 * Writes the sender of an incoming message to the user store through UserManager.updateUser. The
 * name and avatar carried in MessageArgs are attached only when senderId equals args.senderId;
 * otherwise a bare User for that id is passed.
 */
package com.opera.hype.chat

import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.user.protocol.UserPresentation
import unnamed.User
import unnamed.UserManager

class ChatSenderPresentationUpdater(private val userManager: UserManager) {

    suspend fun updateSenderPresentation(senderId: String, args: MessageArgs) {
        userManager.updateUser(
            User(senderId).let { userInfo ->
                if (senderId == args.senderId) {
                    // seqno is -2 when the message carries a name or an avatar id, and -1 when it
                    // carries neither.
                    userInfo.withPresentation(
                        UserPresentation(
                            nickname = args.senderName,
                            avatarUploadId = args.senderAvatarId,
                            seqno = if (args.senderName != null || args.senderAvatarId != null) -2 else -1,
                        )
                    )
                } else {
                    userInfo
                }
            },
            fastSync = when (val chatId = args.recipientId) {
                // Without a recipient the update uses fastSync; with one, fastSync is off only for
                // club chat ids.
                null -> true
                else -> !ChatInfo.ChatCompanion.isClub(chatId)
            },
        )
    }
}
