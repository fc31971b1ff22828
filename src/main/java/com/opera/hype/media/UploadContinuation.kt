/*
 * Bundles the arguments of MediaUploads.uploadMedia, so the upload can be handed to uploadGuarded
 * and run later by calling the object.
 */
package com.opera.hype.media

import com.opera.hype.media.TypedMedia.MediaInfo
import com.opera.hype.message.ChatMessage
import unnamed.Account
import unnamed.HypeResult

/**
 * Upload work that is run by [MediaUploads.uploadGuarded].
 */
class UploadContinuation(
    private val mediaUploads: MediaUploads,
    private val chatInfo: Account,
    private val messageId: ChatMessage.MessageId,
    private val uploadedMediaList: List<MediaInfo>
) {
    suspend operator fun invoke(): HypeResult<List<MediaInfo>> =
        MediaUploads.uploadMedia(mediaUploads, chatInfo, messageId, uploadedMediaList)
}
