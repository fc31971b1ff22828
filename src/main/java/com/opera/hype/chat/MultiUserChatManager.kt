/*
 * Manages group chats on the device. It creates chats under random ids and stores chat lists and
 * participant lists sent by the server in ChatDao. It also turns server join and leave events into
 * membership changes and system messages. Most DAO work runs in mainScope, either launched there
 * or reached through suspend callers. The nested registrar binds protocol command names to request
 * classes and result handlers, and sends all five incoming muc events to one shared handler.
 */
package com.opera.hype.chat

import android.util.Base64

import com.opera.hype.account.protocol.Register
import com.opera.hype.account.protocol.UserData
import com.opera.hype.chat.protocol.MucCreate
import com.opera.hype.chat.protocol.MucGetInviteToken
import com.opera.hype.chat.protocol.MucInvite
import com.opera.hype.chat.protocol.MucJoin
import com.opera.hype.chat.protocol.MucKick
import com.opera.hype.chat.protocol.MucLeave
import com.opera.hype.chat.protocol.MucList
import com.opera.hype.chat.protocol.MucParticipantList
import com.opera.hype.chat.protocol.MucPresentation
import com.opera.hype.chat.protocol.MucPresentationUpdateIn
import com.opera.hype.chat.protocol.MucPresentationUpdateOut
import com.opera.hype.chat.protocol.MucSubscribed
import com.opera.hype.chat.protocol.MucUnsubscribed
import com.opera.hype.chat.protocol.MucUserJoin
import com.opera.hype.chat.protocol.MucUserLeave
import com.opera.hype.message.ChatMessage
import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.Requests

import java.nio.ByteBuffer
import java.util.Date
import java.util.UUID

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AccountProvider
import unnamed.AccountRestoreListener
import unnamed.awaitResult
import unnamed.ChatMember
import com.opera.hype.chat.ChatUser
import unnamed.CommandHandlerFactory
import unnamed.CommandRegistrar
import unnamed.CommandResult
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import unnamed.register
import unnamed.UserManager
import unnamed.getValue

class MultiUserChatManager(
    internal val mainScope: CoroutineScope,
    internal val requests: Requests,
    private val userManager: UserManager,
    internal val accountProvider: AccountProvider,
    lazyDao: Lazy<ChatDao>
) : AccountRestoreListener {
    /**
     * Resolved through Lazy on first access, so building the manager does not build the DAO.
     */
    internal val chatDao by lazyDao

    /**
     * Saves the chat and its member rows locally before the create request goes out, and returns
     * the new ChatInfo once send returns without awaiting the server's result.
     */
    suspend fun createMultiUserChat(creator: ChatUser, members: List<ChatUser>): ChatInfo {
        val uuid = UUID.randomUUID()
        val buffer = ByteBuffer.allocate(16)
        buffer.putLong(uuid.mostSignificantBits)
        buffer.putLong(uuid.leastSignificantBits)
        // 16 UUID bytes encode to 22 URL-safe Base64 characters with no padding or line break, so
        // the id is 23 characters including the leading "c".
        val mucId = "c" + Base64.encodeToString(buffer.array(), Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)
        val mucInfo = ChatInfo(mucId, type = ChatType.GROUP)
        // The creator gets a member row locally but is left out of the id list sent in MucCreate.
        val memberIds = (members + creator).map { ChatMember(mucId, it.id) }
        // Runs the inserts and the send in mainScope's context rather than the caller's.
        return withContext(mainScope.coroutineContext) {
            chatDao.insertChat(mucInfo)
            chatDao.insertChatMembers(memberIds)
            requests.send(MucCreate(mucId, members.map { it.id }))
            mucInfo
        }
    }

    /** Fetches the chat's presentation and participants from the server; the participant list handler stores them. */
    fun syncMucChat(chatId: String) {
        mainScope.launch {
            // The presentation is awaited first; when the response has no data, the chat row is
            // left untouched but the participant list is still requested.
            requests.send(MucPresentation.Get(MucPresentation.Get.Args(chatId))).awaitResult().data?.let {
                chatDao.upsertChat(it.validate().withId(chatId))
            }
            // This result is not awaited here, so syncMucChat returns before participants are
            // stored.
            requests.send(MucParticipantList(MucParticipantList.Args(chatId)))
        }
    }

    /**
     * Returns null when the response carries no data.
     */
    internal suspend fun getInviteToken(chatId: String): String? {
        val request = requests.send(MucGetInviteToken(MucGetInviteToken.Args(chatId)))
        return request.awaitResult().data?.token
    }

    /**
     * Each entry is validated, given its id and marked ACTIVE on the caller's thread; only the
     * inserts run in mainScope.
     */
    fun onMucListReceived(mucListResponse: MucList.Response) {
        val chats = mucListResponse.entries.map { (mucId, presentation) ->
            presentation.validate().withId(mucId).copy(status = ChatInfo.ChatStatus.ACTIVE)
        }
        mainScope.launch {
            chatDao.insertChats(chats)
            // With no identity, the chats are still saved but no membership rows are added for the
            // local user.
            val current = accountProvider.awaitIdentity() ?: return@launch
            for (chat in chats) {
                val id = ChatMember(chat.chatId, current.id)
                chatDao.insertChatMembers(listOf(id))
            }
        }
    }

    override suspend fun onUserData(response: UserData.Response) {

    }

    override fun onAccountRemoved() {
    }

    /**
     * A null restore, or one without chats, does nothing; otherwise restored chats go through the
     * same path as a muc_list response.
     */
    override fun onRestore(restore: Register.Restore?) {
        restore?.chats?.let { onMucListReceived(it) }
    }

    internal suspend fun mucListReceivedCoroutine(mucId: String, response: MucParticipantList.Response) {
        // Every listed participant gets a member row; rows already present stay as they are. A
        // participant the device does not know yet is registered first, as a joiner is.
        userManager.registerNewUserIds(response, true)
        chatDao.insertChatMembers(response.map { ChatMember(mucId, it) })
    }

    internal suspend fun onMucUnsubscribed(mucId: String) {
        // The local user is no longer a member; the chat row itself stays.
        val current = accountProvider.awaitIdentity() ?: return
        chatDao.removeChatMember(mucId, current.id)
    }

    internal suspend fun onMucUserLeave(args: MucUserLeave.Args) {
        // A count of zero means the user had no local member row, so a repeated or unknown leave
        // event adds no message.
        if (chatDao.removeChatMember(args.mucId, args.userId) <= 0) {
            return
        }
        // The leaver is registered before a message that names them as sender is saved.
        userManager.registerNewUserIds(listOf(args.userId), false)
        val uuid = UUID.randomUUID()
        val buffer = ByteBuffer.allocate(16)
        buffer.putLong(uuid.mostSignificantBits)
        buffer.putLong(uuid.leastSignificantBits)
        // Built the same way as a chat id, giving 22 characters but without the "c" prefix.
        val id = ChatMessage.MessageId(Base64.encodeToString(buffer.array(), Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING))
        // A leave event with no timestamp is dated at the moment it is handled.
        val message = ChatMessage(id, args.mucId, senderId = args.userId, creationDate = args.timestamp ?: Date(),
            type = ChatMessage.MessageType2.USER_LEFT)
        chatDao.saveMessageWithUsers(message, setOf(args.userId))
    }

    /**
     * The message is built up front but saved only if at least one user was actually added.
     */
    internal suspend fun onMucUserJoin(args: MucUserJoin.Args) {
        val uuid = UUID.randomUUID()
        val buffer = ByteBuffer.allocate(16)
        buffer.putLong(uuid.mostSignificantBits)
        buffer.putLong(uuid.leastSignificantBits)
        val id = ChatMessage.MessageId(Base64.encodeToString(buffer.array(), Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING))
        val message = ChatMessage(id, args.mucId, senderId = args.by, creationDate = args.timestamp ?: Date(),
            type = ChatMessage.MessageType2.USERS_JOIN)
        // A set, so repeated ids in the event collapse, e.g. [a, b, a] becomes {a, b}.
        val userIds = args.userIds.toSet()
        // The inviter is registered too, since the message names them as sender.
        userManager.registerNewUserIds(args.userIds + args.by, true)
        val newMembers = userIds.map { ChatMember(args.mucId, it) }
        // Members whose insert returned -1 were already present
        val addedMemberIds = userIds.zip(chatDao.insertChatMembers(newMembers))
            .filter { it.second != -1L }
            .map { it.first }.toSet()
        if (addedMemberIds.isEmpty()) return
        chatDao.saveMessageWithUsers(message, addedMemberIds)
    }

    class MultiUserChatRegistrar(
        private val multiUserChatMessageInRequestHandler: MultiUserChatMessageInRequestHandler,
        lazyMultiUserChatManager: Lazy<MultiUserChatManager>
    ) : CommandRegistrar {
        /**
         * The manager is resolved only when first used, not when the registrar is built.
         */
        val multiUserChatManager by lazyMultiUserChatManager

        /**
         * "muc_presentation_update" is bound twice, as an outgoing MucPresentationUpdateOut
         * command and as an incoming MucPresentationUpdateIn event. The last four commands are
         * registered without a handler factory.
         */
        override fun register(registry: CommandRegistry) {
            registry.register("muc_create", MucCreate::class, CreateCommandHandler)
            registry.register("muc_list", MucList::class, object : CommandHandlerFactory<MucList, MucList.Response> {
                override fun handle(command: MucList): CommandResult<*> {
                    // Each muc_list command gets a fresh result handler that holds the registrar,
                    // through which the lazy manager can be reached.
                    return CommandResult(command, handler = MucListResultHandler(this@MultiUserChatRegistrar))
                }
            })
            registry.register("muc_presentation_update", MucPresentationUpdateOut::class, PresentationUpdateOutHandler)
            registry.register("muc_participant_list", MucParticipantList::class,
                object : CommandHandlerFactory<MucParticipantList, MucParticipantList.Response> {
                    override fun handle(command: MucParticipantList): CommandResult<*> {
                        // Unlike the muc_list handler, this one also receives the command itself
                        // along with the registrar.
                        return CommandResult(command, handler = ParticipantListResultHandler(command, this@MultiUserChatRegistrar))
                    }
                })
            registry.register("muc_leave", MucLeave::class, LeaveCommandHandler)
            registry.register("muc_invite", MucInvite::class, InviteCommandHandler)

            // All five incoming events share one handler instance, which has to tell them apart by
            // their class.
            registry.registerHandler("muc_subscribed", MucSubscribed::class, multiUserChatMessageInRequestHandler)
            registry.registerHandler("muc_unsubscribed", MucUnsubscribed::class, multiUserChatMessageInRequestHandler)
            registry.registerHandler("muc_presentation_update", MucPresentationUpdateIn::class, multiUserChatMessageInRequestHandler)
            registry.registerHandler("muc_left", MucUserLeave::class, multiUserChatMessageInRequestHandler)
            registry.registerHandler("muc_joined", MucUserJoin::class, multiUserChatMessageInRequestHandler)

            registry.register("muc_presentation", MucPresentation.Get::class)
            registry.register("muc_get_invite_token", MucGetInviteToken::class)
            registry.register("muc_join", MucJoin::class)
            registry.register("muc_kick", MucKick::class)
        }

        /**
         * Wraps the command with no result handler, since the response type is Unit.
         */
        private object PresentationUpdateOutHandler : CommandHandlerFactory<MucPresentationUpdateOut, Unit> {
            override fun handle(command: MucPresentationUpdateOut): CommandResult<*> {
                return CommandResult(command)
            }
        }

        /**
         * Request building is left to MucInvite.createRequest.
         */
        private object InviteCommandHandler : CommandHandlerFactory<MucInvite, MucInvite.Response> {
            override fun handle(command: MucInvite): CommandResult<*> {
                return MucInvite.createRequest(command)
            }
        }

        /**
         * Request building is left to MucCreate.createRequest.
         */
        private object CreateCommandHandler :
            CommandHandlerFactory<MucCreate, MucCreate.Response> {
            override fun handle(command: MucCreate): CommandResult<*> {
                return MucCreate.createRequest(command)
            }
        }

        /**
         * Like the presentation update, leave expects a Unit response and attaches no result
         * handler.
         */
        private object LeaveCommandHandler :
            CommandHandlerFactory<MucLeave, Unit> {
            override fun handle(command: MucLeave): CommandResult<*> {
                return CommandResult(command)
            }
        }
    }
}
