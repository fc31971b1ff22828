/*
 * Fronts chat operations for the rest of the app. Chat lookups and deletes go through a chat DAO
 * taken lazily from the database. Group creation, sync and avatar commits go to the multi-user
 * chat manager, and avatar images go through the image uploader. Group creation and avatar upload
 * first suspend until the account provider yields the current identity or account. The nested
 * registrar binds the "message" command name on a command registry to an outgoing factory and an
 * incoming handler, and also registers an abuse-report command.
 */
package com.opera.hype.chat

import android.net.Uri
import com.opera.hype.HypeDatabase
import com.opera.hype.chat.protocol.InMessage
import com.opera.hype.chat.protocol.OutMessage
import com.opera.hype.image.ImageUpload
import com.opera.hype.message.ChatMessage
import com.opera.hype.net.CommandRegistry
import com.opera.hype.report.protocol.ReportAbusiveMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import unnamed.AbuseReportRequestFactory
import unnamed.AccountProvider
import unnamed.ChatInfoSource
import unnamed.CommandHandlerFactory
import unnamed.CommandRegistrar
import unnamed.CommandResult
import unnamed.ComposeModel
import unnamed.DelayedCommand
import unnamed.LazyDatabaseAccess
import unnamed.MessageDaoApi
import unnamed.MessageRequestFactory
import unnamed.User
import unnamed.register
import com.opera.hype.chat.protocol.MucPresentationUpdateOut

class ChatManager(
        private val mainScope: CoroutineScope,
        internal val mucManager: MultiUserChatManager,
        lazyDb: Lazy<HypeDatabase>,
        private val accountProvider: AccountProvider,
        private val imageUpload: ImageUpload,
        val composeModel: ComposeModel,
        lazyHistoryCopier: Lazy<LazyDatabaseAccess>
) : ChatInfoSource {
    /**
     * Nothing touches the database until a DAO is first used; both DAOs below are derived from
     * this lazy value.
     */
    private val db by lazyDb
    val historyCopier by lazyHistoryCopier
    val chatService: ChatDao by lazy { db.getChatDao() }
    val messageDao: MessageDaoApi by lazy { db.getMessageDao() }

    override fun observeChat(chatId: String) = chatService.observeChat(chatId)

    suspend fun createGroupChat(users: List<User>): ChatInfo {
        // Suspends until an identity is available; the creating user is passed separately from the
        // invited users.
        val currentUser = accountProvider.awaitIdentity()!!
        return mucManager.createMultiUserChat(currentUser, users)
    }

    fun syncChat(chatId: String) {
        mucManager.syncMucChat(chatId)
    }

    /**
     * Uploads with the current account as the avatar type; the third argument is left null.
     */
    suspend fun uploadMucAvatar(uri: Uri) = imageUpload.upload(
            accountProvider.awaitAccount()!!, uri, null, ImageUpload.UploadType.AVATAR)

    /** Makes the uploaded image the group's picture (`muc_presentation_update`). */
    suspend fun commitAvatar(chatId: String, uploadId: String) {
        // Only the avatar upload id is set on the update; the other presentation fields keep their
        // defaults.
        mucManager.requests.send(MucPresentationUpdateOut(chatId, avatarUploadId = uploadId))
    }

    fun startChatWithUser(userId: String) {
        // Fire-and-forget on the main scope: the caller gets no chat back, unlike openChat and
        // getOrCreateChat.
        mainScope.launch {
            chatService.getOrCreateOneOnOneChat(userId, false)
        }
    }

    /** The one-on-one chat with [userId] (created when missing), opened from the chat [source]. */
    fun openChat(userId: String, source: String): Flow<ChatInfo> =
        flow { emit(chatService.getOrCreateOneOnOneChat(userId, false)) }

    suspend fun getOrCreateChat(chatUser: User) = chatService.getOrCreateOneOnOneChat(chatUser.id, false)

    /** A blocked user's one-on-one chat (its id is the user's) goes, with its messages. */
    suspend fun onUserBlocked(userId: String) {
        // Both deletes are keyed by the user id, and the messages are cleared before the chat row.
        chatService.deleteChatMessages(userId)
        chatService.deleteChatByChatId(userId)
    }

    // Looks up the message's position and resolves the matching position in the given chat.
    suspend fun getMessagePositionInChat(messageId: ChatMessage.MessageId, chatId: String) =
            chatService.getMessage(messageId)?.let { message ->
                chatService.getPositionInChat(chatId, message.position)
            }

    fun observeChatDetails(chatId: String) = chatService.getChatWithParticipants(chatId)

    /**
     * Null when the chat has no first message.
     */
    suspend fun getFirstMessagePositionInChatNow(chatId: String): Int? =
            chatService.getFirstMessageInChat(chatId)?.position

    fun observeUserInChat(userId: String, chatId: String) = chatService.observeUserInChat(userId, chatId)

    class ChatMessageRegistrar(
            private val messageHandler: MessageRequestHandler,
            lazyMessageFactory: Lazy<MessageRequestFactory>
    ) : CommandRegistrar {
        // The factory is built only when the first outgoing message is handled.
        private val messageFactory by lazyMessageFactory

        override fun register(registry: CommandRegistry) {
            // Outgoing messages become commands through the factory, so the same name serves both
            // directions together with the incoming handler below.
            registry.register("message", OutMessage::class, object : CommandHandlerFactory<OutMessage, Unit> {
                override fun handle(command: OutMessage): CommandResult<*> =
                    messageFactory.createMessageCommand(command)
            })
            // The registry hands the command over as an IncomingCommand; only InMessage is registered
            // under this name.
            registry.registerHandler("message", InMessage::class) { command ->
                @Suppress("UNCHECKED_CAST")
                messageHandler.handle(command as DelayedCommand<InMessage>)
            }
            // Abuse reports get a new factory instance each time register runs.
            registry.register("abuse_report_message", ReportAbusiveMessage::class, AbuseReportRequestFactory())
        }
    }
}
