/*
 * Uploads a message's pending media and tracks which messages are mid-upload. uploadGuarded adds
 * the message ID to a shared state flow and runs an UploadContinuation, which calls uploadMedia.
 * It removes the ID when the upload returns or throws, so collectors of uploadingMessagesFlow see
 * in-progress messages. uploadMedia sends only items that are ready and not yet uploaded, and it
 * updates the chat database only when every one of those items comes back.
 */
package com.opera.hype.media

import com.opera.hype.chat.ChatDao
import com.opera.hype.media.TypedMedia.MediaInfo
import com.opera.hype.message.ChatMessage
import unnamed.Account
import unnamed.HypeResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MediaUploads(
    private val mediaUploader: MediaUploader,
    private val chatDao: ChatDao,
) {
    companion object {
        suspend fun uploadMedia(
            mediaUploads: MediaUploads,
            target: Account,
            message: ChatMessage.MessageId,
            mediaItems: List<MediaInfo>
        ): HypeResult<List<MediaInfo>> {
            // Step 1. Upload every item that is ready but not uploaded yet.
            val mediaToBeUploaded = mediaItems.filterTo(mutableListOf()) {
                !it.isUploaded && it.isReady
            }

            val uploaded = mediaUploads.mediaUploader.uploadAll(ArrayList(mediaToBeUploaded), target)
            // If fewer items come back than were sent, for example 2 of 3, this returns before
            // updateMessage, so the message is left unchanged.
            if (uploaded.size != mediaToBeUploaded.size) {
                return HypeResult.Failure(null, UploadCountMismatch)
            }
            // Step 2. If every upload was successful, update the message.
            mediaUploads.chatDao.updateMessage(message)

            return HypeResult.Success(uploaded, null)
        }
    }

    private val uploadingMessages = MutableStateFlow<Set<ChatMessage.MessageId>>(emptySet())
    val uploadingMessagesFlow = uploadingMessages.asStateFlow()

    suspend fun uploadGuarded(
        message: ChatMessage.MessageId,
        upload: UploadContinuation
    ): HypeResult<List<MediaInfo>> {
        if (message in uploadingMessages.value) {
            return HypeResult.Failure(null, AlreadyUploading)
        }

        uploadingMessages.value = uploadingMessages.value + message
        try {
            val result = upload()
            // Keeps the ID in the set for 200 ms after upload returns; the finally block removes
            // it afterwards.
            delay(200L)
            return result
        } finally {
            uploadingMessages.value = uploadingMessages.value - message
        }
    }
}
