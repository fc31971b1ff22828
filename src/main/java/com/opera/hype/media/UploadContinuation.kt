package com.opera.hype.media

import com.opera.hype.chat.ChatInfo
import com.opera.hype.media.TypedMedia.MediaInfo
import com.opera.hype.message.ChatMessage
import unnamed.Result3

/**
 * Upload work that is run by [MediaUploads.uploadGuarded].
 */
class UploadContinuation(
    private val uploads: MediaUploads,
    private val target: ChatInfo,
    private val message: ChatMessage.MessageId,
    private val mediaItems: List<MediaInfo>
) {
    /**
     * Runs the upload without the per-message guard; MediaUploads.uploadGuarded wraps this call to
     * add it.
     */
    suspend operator fun invoke(): Result3<List<MediaInfo>> =
        MediaUploads.uploadMedia(uploads, target, message, mediaItems)
}
