/*
 * Routes incoming chat message commands to per-type MessageHandler providers, keyed by the class
 * of the message args, either one at a time or in batches. handle drops roulette messages whose
 * chat is unknown locally and passes encrypted requests to EncryptionDelegate, which gets this
 * handler back so it can call handleArgs. Every other request goes straight to handleArgs. When a
 * handler throws DeferredException, the args are parked in DeferredMessages until the awaited id
 * arrives. Once a content message is stored, handleDeferred replays whatever waited on its local
 * or server id. A batch runs inside one Room transaction, and the stored messages are then passed
 * to IncomingMessages.
 */
package com.opera.hype.chat

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.opera.hype.chat.protocol.ActionMessageArgs
import com.opera.hype.chat.protocol.ContentMessageArgs
import com.opera.hype.chat.protocol.InMessage
import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.message.ChatMessage
import com.opera.hype.net.IncomingCommand as CommandArgs
import com.opera.hype.net.CommandErrors
import com.opera.hype.net.RequestHandler
import com.opera.hype.net.Result
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import unnamed.BatchProcessingException
import unnamed.DelayedCommand as CommandRequest
import unnamed.DebugAssert
import unnamed.DeferredException
import unnamed.DeferredMessages
import unnamed.MessageDeliveryHandler.Listener as DeliveryListener
import unnamed.DuplicateIdException
import unnamed.IncomingMessages
import dagger.Lazy
import unnamed.Logger
import unnamed.MessageHandler
import javax.inject.Provider
import unnamed.getValue

class MessageRequestHandler(
    lazyDb: Lazy<RoomDatabase>,
    lazyEncryptionDelegate: Lazy<EncryptionDelegate>,
    lazyChatManager: Lazy<ChatManager>,
    private val handlers: Map<Class<out MessageArgs>, Provider<MessageHandler<out MessageArgs>>>,
    private val deferredMessages: DeferredMessages,
    private val incomingMessages: IncomingMessages,
) : RequestHandler<InMessage>, RequestHandler.RequestFilter {

    private val db by lazyDb
    private val encryptionDelegate by lazyEncryptionDelegate
    private val chatManager by lazyChatManager

    override suspend fun handle(request: CommandRequest<InMessage>): Result<*> {
        val senderId = request.command.args.senderId
        // Messages from a roulette chat that is not known locally are dropped
        if (senderId != null && senderId.startsWith("roulette")) {
            if (chatManager.chatService.getChat(senderId) == null) {
                return Result.success()
            }
        }
        if (encryptionDelegate.isEncrypted(request)) {
            return encryptionDelegate.handleEncrypted(request, this)
        }
        // Only the error and time of the handler's result are kept, and its data is replaced with
        // null.
        return handleArgs(request.command.args, null).let { Result<Any?>(null, it.error, it.time) }
    }

    /**
     * This is true only for an InMessage whose args class is a key in handlers, and false for any
     * other command.
     */
    override fun matches(request: CommandRequest<CommandArgs>, batch: List<CommandRequest<CommandArgs>>): Boolean =
        (request.command as? InMessage)?.let { it.args::class.java in handlers.keys } ?: false

    /**
     * One unsupported request fails the whole batch, with the index of the first bad request.
     * forward = true makes handler failures propagate instead of being logged.
     */
    override suspend fun filter(requests: List<CommandRequest<CommandArgs>>): Result<*> {
        val list = requests.mapIndexed { index, request ->
            if (!matches(request, requests)) {
                throw BatchProcessingException("Unsupported command type: ${request.command}", index)
            }
            (request.command as InMessage).args
        }
        return handleArgsBatch(list, forward = true, chatId = null)
    }

    /**
     * This is the batch variant of doHandleArgs: a missing handler or a failed result is turned
     * into BatchProcessingException carrying pos, the item's index in the original argsList. Data
     * that is not a ChatMessage yields null.
     */
    private suspend fun process(args: MessageArgs, before: ChatMessage.MessageId?, pos: Int): ChatMessage? {
        val handler = handlers[args::class.java]?.get() as? MessageHandler<MessageArgs>
            ?: throw BatchProcessingException("Unsupported message type: ${args.type}", pos)

        Logger.tag("MessageRequestHandler").debug("Handling message $args before $before [batched]")
        val result = handler.handle(args, before)
        if (!result.isSuccess) {
            throw BatchProcessingException("Got failure: res=$result", pos)
        }
        return result.data as? ChatMessage
    }

    /**
     * A missing handler is returned as a badRequest failure rather than thrown, while
     * DeferredException and DuplicateIdException propagate to the caller. Deferred messages are
     * replayed only after a successful content message.
     */
    suspend fun doHandleArgs(args: MessageArgs, before: ChatMessage.MessageId?): Result<out Any?> {
        val handler = handlers[args::class.java]?.get() as? MessageHandler<MessageArgs>
        if (handler == null) {
            val error = CommandErrors.badRequest("Unexpected type: ${args::class.java}")
            return Result.failure(error)
        }

        Logger.tag("MessageRequestHandler").debug("Handling message $args before $before")
        val result = handler.handle(args, before)
        if (result.isSuccess && args is ContentMessageArgs) {
            val message = result.data as? ChatMessage
            message?.let { incomingMessages.launchMessage(it) }
            handleDeferred(args.id, args.serverId)
        }
        return result
    }

    /**
     * A deferred or duplicate message counts as success, so the command is not reported as failed.
     */
    suspend fun handleArgs(args: MessageArgs, before: ChatMessage.MessageId?): Result<out Any?> {
        val result = try {
            doHandleArgs(args, before)
        } catch (e: DeferredException) {
            deferredMessages.defer(e.until, args)
            Result.success()
        } catch (e: DuplicateIdException) {
            Result.success()
        }
        return result
    }

    /**
     * chatId serves as the anchor for "before". When it is non-null, content messages are
     * processed newest-first, each one placed before the previous one.
     */
    suspend fun handleArgsBatch(argsList: List<MessageArgs>, forward: Boolean, chatId: ChatMessage.MessageId?): Result<*> {
        val messages = mutableListOf<ChatMessage>()
        val ignoreOwn: Boolean = (chatId != null)
        var chatIdJson = chatId

        val indexed = argsList.withIndex()
        // withIndex keeps the original positions, so the pos values in errors refer to argsList
        // even after reordering.
        val media = indexed.filter { it.value is ContentMessageArgs }.toList()
        val others = indexed.filterNot { it.value is ContentMessageArgs }

        // Non-content messages first, then content messages (reversed when a start id is given)
        val ordered = others + (if (ignoreOwn) media.reversed() else media)

        // For argsList [content A, action B, content C] with chatId X, the order is B, C, A. C
        // goes before X, then A goes before C's effectiveServerId if C has one. An exception that
        // escapes here rolls back the whole transaction.
        db.withTransaction {
            for ((pos, args) in ordered) {
                try {
                    // Cancellation is checked before every item, so a cancelled batch stops and
                    // its CancellationException is rethrown instead of being swallowed as a
                    // failure.
                    coroutineContext.ensureActive()
                    val message = process(args, chatIdJson, pos)
                    if (message != null) {
                        messages.add(message)
                    }
                } catch (e: Exception) {
                    when (e) {
                        is DeferredException -> deferredMessages.defer(e.until, args)
                        is DuplicateIdException -> Unit
                        is CancellationException -> throw e
                        else -> if (forward) throw e
                        else Logger.tag("MessageRequestHandler").error(e, "Message handling failed at pos=$pos")
                    }
                    // A failed item never becomes the anchor for later items.
                    continue
                }
                if (args is ContentMessageArgs) {
                    val effectiveServerId = args.effectiveServerId
                    if (ignoreOwn && (effectiveServerId != null))
                        chatIdJson = effectiveServerId
                }
            }
            // Deferred replays run inside the same transaction, after every batch item has been
            // stored.
            for (message in messages) {
                handleDeferred(message.id, message.serverId)
            }
        }

        // Listeners are notified only after the transaction has finished.
        incomingMessages.launchIncoming(messages)
        return Result.success()
    }

    /**
     * Messages waiting on either the local id or the server id are removed from the queue before
     * they are replayed, so each one is handled once per call.
     */
    suspend fun handleDeferred(chatId: ChatMessage.MessageId, serverChatId: ChatMessage.MessageId?) {
        var deferred = deferredMessages.remove(chatId).toList()
        // Messages deferred under the server id are replayed as well.
        if (serverChatId != null) {
            deferred = deferred + deferredMessages.remove(serverChatId)
        }

        deferred.forEach {
            try {
                val result = doHandleArgs(it, null)
                if (!result.isSuccess) {
                    Logger.tag("MessageRequestHandler").warn("Failed processing a deferred message")
                }
            } catch (e: DeferredException) {
                // The message is queued again under the id it now waits for.
                // A repeated defer is expected for DeleteAll, so it is not logged.
                deferredMessages.defer(e.until, it)
                // Any other message that defers again is logged as an error naming the id that
                // triggered the replay.
                if (it !is ActionMessageArgs.DeleteAll) {
                    Logger.tag("MessageRequestHandler").error(null, "Got defer again for message=$it and until=$chatId")
                }
            } catch (e: DuplicateIdException) {
                DebugAssert
            }
        }
    }

    interface MessageFilter {
        fun accepts(message: ChatMessage): Boolean
    }

    /**
     * The delegate receives this MessageRequestHandler in handleEncrypted so that decrypted args
     * can re-enter the normal handling path.
     */
    interface EncryptionDelegate : DeliveryListener {
        fun isEncrypted(request: CommandRequest<InMessage>): Boolean
        suspend fun handleEncrypted(
            request: CommandRequest<InMessage>,
            requestHandler: MessageRequestHandler,
        ): Result<*>
    }
}
