/*
 * Requests a group chat's presentation from the server and, when one arrives, turns it into a
 * stored chat record.
 */
package com.opera.hype.chat

import com.opera.hype.chat.ChatInfo.ChatStatus
import com.opera.hype.chat.protocol.MucPresentation

import unnamed.RequestExecutor as CommandSender
import unnamed.awaitResult

class FetchChatPresentationUseCase internal constructor(
    private val dao: ChatDao,
    private val commandSender: CommandSender
) {

    /**
     * A null from the fetch or from validate skips the insert and returns null. Deep links mark
     * the chat active, other callers leave its status none, and the invite token is stored as the
     * inviter id.
     */
    internal suspend fun fetchAndSaveChatPresentation(
        chatId: String,
        inviteToken: String?,
        isDeepLink: Boolean
    ): ChatInfo? =
        fetchChatPresentation(chatId)?.validate()?.withId(chatId)?.copy(
            inviterId = inviteToken,
            status = if (isDeepLink) ChatStatus.ACTIVE else ChatStatus.NONE
        )?.also { newChat ->
            dao.insertChat(newChat)
        }

    /**
     * Any unsuccessful result becomes null.
     */
    suspend fun fetchChatPresentation(chatId: String): MucPresentation? =
        commandSender.execute(
            MucPresentation.Get(MucPresentation.Get.Args(mucId = chatId))
        ).awaitResult().let { if (it.isSuccess) it.data else null }
}
