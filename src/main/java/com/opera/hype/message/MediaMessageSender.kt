/*
 * Sends media messages into a chat. Each typed entry point first stores or builds its MediaRecord,
 * then passes a one-item list through send, which builds a MEDIA ChatMessage, saves it with its
 * media and hands off to uploadAndSend. uploadAndSend uploads the records that still need it,
 * swaps the uploaded records in by id, and lets dispatchMedia turn the message into a protocol
 * command and execute it. retrySend re-enters the upload path for a message that is already saved.
 * Each entry point records a stats event only when send reports success.
 */
package com.opera.hype.message

import android.net.Uri
import android.util.Base64
import android.webkit.URLUtil
import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.JoinChatUseCase
import com.opera.hype.chat.protocol.ContentMessageArgs
import com.opera.hype.chat.protocol.OutMessage
import com.opera.hype.chat.protocol.RelevantToMap
import com.opera.hype.chat.protocol.toForwardedFromData
import com.opera.hype.chat.protocol.toReplyData
import com.opera.hype.image.Image
import com.opera.hype.image.ImageManager
import com.opera.hype.image.ImageMediaData
import com.opera.hype.media.MediaDao
import com.opera.hype.media.MediaRecord
import com.opera.hype.media.MediaType
import com.opera.hype.media.MediaUploads
import com.opera.hype.media.TypedMedia
import com.opera.hype.media.UploadContinuation
import com.opera.hype.meme.MemeMediaData
import com.opera.hype.meme.protocol.MemeTemplateData
import com.opera.hype.message.ChatMessage.ForwardInfo
import com.opera.hype.message.ChatMessage.MessageId
import com.opera.hype.message.ChatMessage.MessageType2
import com.opera.hype.message.ChatMessage.ReactionSelection
import com.opera.hype.message.ChatMessage.UploadStatus
import com.opera.hype.message.span.SpannedText
import java.nio.ByteBuffer
import java.util.Date
import java.util.UUID
import unnamed.AccountProvider
import unnamed.Account
import unnamed.RequestExecutor as CommandSender
import unnamed.EncryptionManager
import unnamed.ImageMedia
import dagger.Lazy
import unnamed.LinkPreviewHolder
import unnamed.Logger
import unnamed.HypeResult
import unnamed.Sequences
import unnamed.StatsEvent.MessageSent.Type
import unnamed.StatsManager
import unnamed.StickerMedia
import unnamed.TenorGifMedia

/**
 * joinChatUseCase is Lazy, so it is only resolved when send first runs.
 */
class MediaMessageSender(
    private val accountProvider: AccountProvider,
    private val chatDao: ChatDao,
    private val mediaDao: MediaDao,
    private val commandSender: CommandSender,
    private val mediaUploads: MediaUploads,
    private val imageManager: ImageManager,
    private val encryptionManager: EncryptionManager,
    private val statsManager: StatsManager,
    private val sequences: Sequences,
    private val joinChatUseCase: Lazy<JoinChatUseCase>
) {
    /**
     * Encryption follows the chat's current encryption state, and resize and preview are always
     * requested. A null result means no image was made, and sendImage and sendMeme then return
     * false.
     */
    suspend fun createImage(
        chatId: String,
        uri: Uri
    ): Image? {
        val isEncrypted = encryptionManager.getEncryptionState(chatId) == EncryptionManager.State.ENCRYPTED
        return imageManager.createImage(
            imageUri = uri,
            useEncryption = isEncrypted,
            resize = true,
            previewRequested = true
        )
    }

    /**
     * Only a MEDIA message sent by the current account can be retried. In any other case
     * assert(false) fires, and when assertions are disabled the method just returns.
     */
    suspend fun retrySend(
        message: ChatMessage,
        mediaList: List<MediaRecord>
    ) {
        if (message.type !== MessageType2.MEDIA) {
            assert(false)
            return
        }
        val chatInfo = accountProvider.awaitAccount() ?: return
        if (message.senderId != chatInfo.accountId) {
            assert(false)
            return
        }
        uploadAndSend(chatInfo, message, mediaList)
    }

    /**
     * Returns false when there is no account, when any record has an UNKNOWN kind, or when the
     * save fails. Once the message is saved it returns true even if the later upload or dispatch
     * stops, so a saved message can stay PENDING.
     */
    internal suspend fun send(
        chatId: String,
        mediaList: List<MediaRecord>,
        replyTo: ReactionSelection?,
        forwardedFrom: ForwardInfo?,
        spannedText: SpannedText?
    ): Boolean {
        val chatInfo = accountProvider.awaitAccount() ?: return false
        // The chat is joined before the message is built and saved.
        joinChatUseCase.get().joinChat(chatId, null, null)
        val spans = spannedText?.spans ?: emptyList()
        val messageExtra = MessageExtra(spans).validate()
        val uuid = UUID.randomUUID()
        // Message id: the UUID's 16 bytes as unpadded URL-safe Base64
        val id = ByteBuffer.allocate(16).run {
            // Both longs are written big-endian and fill the 16-byte buffer, and 128 bits encode
            // to 22 characters without padding.
            putLong(uuid.mostSignificantBits)
            putLong(uuid.leastSignificantBits)
            Base64.encodeToString(array(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }
        var message = ChatMessage(
            id = MessageId(id),
            chatId = chatId,
            senderId = chatInfo.accountId,
            creationDate = Date(),
            type = MessageType2.MEDIA,
            text = spannedText?.text,
            replyTo = replyTo,
            forwardedFrom = forwardedFrom,
            extra = messageExtra
        )
        // This check runs before saving, so a list with an unknown kind stores nothing.
        if (mediaList.any { it.type.asEnum === MediaType.Kind.UNKNOWN }) {
            assert(false)
            return false
        }
        if (mediaList.any { TypedMedia.Factory.create(it) is TypedMedia.MediaInfo }) {
            // TypedMedia.MediaInfo means need to upload. Use UploadStatus.PENDING in this case
            message = message.copy(uploadStatus = UploadStatus.PENDING)
        }
        // The id returned for this chat is passed to the save as `before`.
        val beforeMessageId = chatDao.getBeforeMessageId(chatId)
        val result = chatDao.saveChatMessageWithMedia(
            message,
            markRead = true,
            createChat = false,
            media = mediaList,
            before = beforeMessageId
        )
        // On failure only a log line is written, and no upload or dispatch happens.
        if (result !is HypeResult.Success<*>) {
            Logger.forTag("Message/Sender/Media").error("Couldn't save message: ID=${message.id}, to=${message.chatId}")
            return false
        }
        uploadAndSend(chatInfo, message, mediaList)
        return true
    }

    private suspend fun uploadAndSend(
        chatInfo: Account,
        message: ChatMessage,
        mediaList: List<MediaRecord>
    ) {
        // Only records that TypedMedia classifies as MediaInfo, the ones still needing upload, go
        // into the continuation, and the upload is keyed by the message id.
        val updateContinuation = UploadContinuation(
            mediaUploads = mediaUploads,
            chatInfo = chatInfo,
            messageId = message.id,
            uploadedMediaList = mediaList.map {
                /* MediaRecord has no completion state in the first commit; the check stays out of the build
                assert(it.completionState !== MediaRecord.COMPLETION_STATE_COMPLETE) */
                TypedMedia.Factory.create(it)
            }.filterIsInstance<TypedMedia.MediaInfo>()
        )
        val uploadResult = mediaUploads.uploadGuarded(message.id, updateContinuation)
        // If the upload does not succeed, nothing is dispatched and the saved message is left as
        // it is.
        if (uploadResult !is HypeResult.Success) return
        // A null upload value is treated as no uploaded media.
        val uploadedMediaList = uploadResult.value ?: emptyList()
        // Keeps the original order and count and replaces each record by the uploaded one with the
        // same id. For example, [A, B] with only B uploaded becomes [A, B'].
        val updatedMedia = mediaList.map { media ->
            val uploadedMedia = uploadedMediaList.firstOrNull {
                it.media.id == media.id
            }
            uploadedMedia?.media ?: media
        }
        // The list is copied into an ArrayList because dispatchMedia takes that type.
        dispatchMedia(message, ArrayList(updatedMedia))
    }

    /**
     * Records of UNKNOWN kind are dropped here as well, and if none remain nothing is sent. The
     * rest are converted to protocol data together with the message's text, spans, reply and
     * forward data.
     */
    suspend fun dispatchMedia(
        message: ChatMessage,
        mediaList: ArrayList<MediaRecord>
    ) {
        val availableMediaList = mediaList.filter {
            it.type.asEnum !== MediaType.Kind.UNKNOWN
        }
        if (availableMediaList.isEmpty()) return
        val textSpans = message.extra?.textSpans
        val users = message.extra?.users
        // The relevance map is built from the users in the message extra and from the reply
        // target.
        val relevantTo = RelevantToMap.create(
            encodedUserIds = users,
            replyTo = message.replyTo
        )
        val protocolMedias = availableMediaList.mapTo(ArrayList()) { media ->
            media.data.toProtocolData()
        }
        val replyToData = message.replyTo?.toReplyData()
        val forwardedFromData = message.forwardedFrom?.toForwardedFromData()
        // Sequence data is looked up per sender and chat pair.
        val sequenceData = sequences.queryWithKey(message.senderId, message.chatId)
        val content = ContentMessageArgs.Media(
            msgId = message.id,
            chatId = message.chatId,
            mediaList = protocolMedias,
            text = message.text,
            textSpans = textSpans,
            relevantTo = relevantTo,
            replyTo = replyToData,
            forwardedFrom = forwardedFromData,
            sequence = sequenceData
        )
        // The result of execute is not checked, so a failed send is not reported to callers.
        commandSender.execute(OutMessage(content))
    }

    /**
     * Unlike most entry points, this returns nothing, so callers cannot see whether the GIF was
     * sent. The stats event carries whether it was a reply.
     */
    suspend fun sendGif(
        chatId: String,
        tenorGif: TenorGifMedia,
        replyTo: ReactionSelection?
    ) {
        val media = mediaDao.saveMedia(tenorGif.media, false)
        val success = sendSingleMedia(chatId, media, replyTo)
        if (success) {
            statsManager.sendChatEvent(Type.GIF, chatId, replyTo != null)
        }
    }

    /**
     * The image is wrapped in a new MediaRecord and passed through updateDuration before sending,
     * and spannedText lets it carry a caption.
     */
    suspend fun sendImage(
        chatId: String,
        uri: Uri,
        replyTo: ReactionSelection?,
        spannedText: SpannedText? = null
    ): Boolean {
        val image = createImage(chatId, uri) ?: return false
        val media = mediaDao.updateDuration(MediaRecord(ImageMediaData(image)))
        val imageMediaHolder = ImageMedia(media)
        val success = sendSingleMedia(chatId, imageMediaHolder.media, replyTo, spannedText)
        if (success) {
            // URLUtil.isNetworkUrl is true for http and https URLs, so a description that is such
            // a URL is counted as WEB_SNAP and anything else as IMAGE.
            val eventType = when {
                URLUtil.isNetworkUrl(imageMediaHolder.image.description) -> Type.WEB_SNAP
                else -> Type.IMAGE
            }
            statsManager.sendChatEvent(eventType, chatId, replyTo != null)
        }
        return success
    }

    suspend fun sendLinkPreview(
        chatId: String,
        linkPreview: LinkPreviewHolder,
        replyTo: ReactionSelection?
    ): Boolean {
        // The preview's existing media record is passed through updateDuration and then sent as
        // is.
        val media = mediaDao.updateDuration(linkPreview.media)
        val success = sendSingleMedia(chatId, media, replyTo)
        if (success) {
            statsManager.sendChatEvent(Type.LINK_PREVIEW, chatId, replyTo != null)
        }
        return success
    }

    suspend fun sendMeme(
        chatId: String,
        uri: Uri,
        template: MemeTemplateData,
        replyTo: ReactionSelection?
    ): Boolean {
        // A meme is an image plus its template; insertMeme stores both and returns the holder
        // whose media is sent.
        val image = createImage(chatId, uri) ?: return false
        val mediaData = MemeMediaData(image, template)
        val meme = mediaDao.insertMeme(mediaData)
        val success: Boolean = sendSingleMedia(chatId, meme.media, replyTo)
        if (success) {
            statsManager.sendChatEvent(Type.MEME, chatId, replyTo != null)
        }
        return success
    }

    suspend fun sendSticker(
        chatId: String,
        sticker: StickerMedia,
        replyTo: ReactionSelection?
    ) {
        // Like sendGif, this returns nothing, and the stats event fires only when send succeeds.
        val media = mediaDao.saveMedia(sticker.media, false)
        val success = sendSingleMedia(chatId, media, replyTo)
        if (success) {
            statsManager.sendChatEvent(Type.STICKER, chatId, replyTo != null)
        }
    }

    /**
     * Wraps one record in a list with no forward info, so none of these entry points can send a
     * forwarded message.
     */
    private suspend fun sendSingleMedia(
        chatId: String,
        media: MediaRecord,
        replyTo: ReactionSelection?,
        spannedText: SpannedText? = null
    ): Boolean {
        return send(chatId, listOf(media), replyTo, null, spannedText)
    }
}
