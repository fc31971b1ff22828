/*
 * Joins a chat for the current account, returning its ChatInfo or null when the join is refused or
 * fails. A chat already stored locally goes through joinKnownChat. An unknown chat is joined on
 * the server first, and its presentation is then fetched and saved. Both successful paths finish
 * in onJoinedChat, which updates local status and membership and sends follow-up commands.
 */
package com.opera.hype.chat

import com.opera.hype.chat.protocol.MucJoin
import com.opera.hype.chat.protocol.MucParticipantList
import com.opera.hype.notifications.protocol.MuteNotifications
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import unnamed.ChatMember
import unnamed.CommandResult
import unnamed.awaitResult
import unnamed.RequestExecutor as CommandSender
import unnamed.AccountProvider

class JoinChatUseCase(
    private val dao: ChatDao,
    private val commands: Commands,
    private val accountProvider: AccountProvider,
    private val fetchChatPresentationUseCase: FetchChatPresentationUseCase,
) {
    class Commands(val commandSender: CommandSender) {
        suspend fun joinChat(chatId: String, slug: String?): Boolean {
            val result: CommandResult<Unit> = commandSender.execute(MucJoin(MucJoin.Args(chatId, slug)))
            // Only the success of the awaited result matters; any error payload is dropped and
            // reported as false.
            return result.awaitResult().isSuccess
        }
    }

    suspend fun joinChat(chatId: String, slug: String?, sourceUser: String?): ChatInfo? {
        val account = accountProvider.awaitAccount() ?: return null
        return joinChat(chatId, slug, sourceUser, accountId = account.accountId)
    }

    suspend fun joinChat(
        chatId: String,
        slug: String?,
        sourceUser: String?,
        accountId: String,
    ): ChatInfo? {
        // Takes the current snapshot of the stored chat; null means it has never been saved
        // locally.
        var chat: ChatInfo? = dao.observeChat(chatId).first()
        if (chat == null) {
            chat = joinUnknownChat(chatId, slug, sourceUser, accountId)
        } else {
            chat = joinKnownChat(chat, slug, accountId)
        }
        return chat
    }

    suspend fun joinKnownChat(chat: ChatInfo, slug: String?, accountId: String): ChatInfo? {
        val chatId = chat.chatId
        // An empty membership flow ends the join with null, and an existing member gets the chat
        // back without any command being sent.
        val isMember: Boolean = dao.observeUserInChat(accountId, chatId).firstOrNull() ?: return null
        if (isMember) {
            return chat
        }

        // Non-public chats the account is not in cannot be joined from here.
        if (!chat.chatType.isPublic) {
            return null
        }
        if (!commands.joinChat(chatId, slug)) {
            return null
        }
        onJoinedChat(chat, accountId)
        return chat
    }

    suspend fun joinUnknownChat(
        chatId: String,
        slug: String?,
        sourceUser: String?,
        accountId: String,
    ): ChatInfo? {
        val succeeded = commands.joinChat(chatId, slug)
        if (!succeeded) {
            return null
        }
        // The join command runs before fetching, so a failed fetch returns null even though the
        // server join already succeeded.
        val chat = fetchChatPresentationUseCase.fetchAndSaveChatPresentation(chatId, sourceUser, true)
            ?: return null

        onJoinedChat(chat, accountId)
        return chat
    }

    suspend fun onJoinedChat(chat: ChatInfo, accountId: String) {
        val chatId = chat.chatId
        dao.setChatStatus(chatId, ChatInfo.ChatStatus.ACTIVE)

        // Record the current account as a member of the joined chat
        dao.insertChatMembers(
            listOf(
                ChatMember(
                    chatId = chatId,
                    userId = accountId
                )
            )
        )

        if (!ChatInfo.isPrivate(chatId)) {
            commands.commandSender.execute(MucParticipantList(MucParticipantList.Args(chatId)))
        }

        // The mute command is sent only when the chat's stored notification setting does not map
        // to an unmute.
        val args = MuteNotifications.Args.create(chatId, chat.notifications)
        if (!args.isUnmute) {
            commands.commandSender.execute(MuteNotifications(args))
        }
    }
}
