/*
 * Uploads the image behind a media item, stores any new remote ids and notifies registered
 * listeners once the upload is complete. The media kind picks the upload category. The DAO and
 * listener set are resolved lazily on first use. uploadAll runs upload over a message's media in
 * order and keeps only the successful uploads.
 */
package com.opera.hype.media

import com.opera.hype.image.ImageUploadManager
import com.opera.hype.image.ImageUpload as ImageUploader
import unnamed.Account
import unnamed.MediaWithImage
import dagger.Lazy
import unnamed.getValue

class MediaUploader(
    private val imageUploadManager: ImageUploadManager,
    private val lazyMediaDao: Lazy<MediaDao>,
    private val lazyListeners: Lazy<Set<MediaUploadListener>>
) {
    val mediaDao: MediaDao by lazyMediaDao
    val listeners: Set<MediaUploadListener> by lazyListeners

    interface MediaUploadListener {
        fun onUploaded(media: MediaWithImage)
    }

    suspend fun upload(media: MediaWithImage, chat: Account): MediaWithImage? {
        val dbMedia = media.media
        val image = media.image
        // UNKNOWN and GIF_TENOR have no image to upload, so passing either of them throws
        // IllegalArgumentException.
        val uploadType = when (dbMedia.type.asEnum) {
            MediaType.Kind.UNKNOWN,
            MediaType.Kind.GIF_TENOR ->
                throw IllegalArgumentException("No image for a media type ${dbMedia.type.asString}")
            MediaType.Kind.IMAGE, MediaType.Kind.MEME -> ImageUploader.UploadType.IMAGE
            MediaType.Kind.STICKER -> ImageUploader.UploadType.STICKER
            MediaType.Kind.LINK_PREVIEW -> ImageUploader.UploadType.LINK_PREVIEW
        }
        val uploadedImage = imageUploadManager.uploadImage(chat, image, uploadType)
        val uploadedMedia = media.withImage(uploadedImage)
        // An id is stored only when it differs from the image's current one. This happens before
        // the completeness checks, so partial results are saved even when null is returned.
        uploadedImage.uploadId?.let {
            if (it != image.uploadId) {
                mediaDao.setPreviewUrl(dbMedia.id, it)
            }
        }
        uploadedImage.uploadIdSmall?.let {
            if (it != image.uploadIdSmall) {
                mediaDao.setThumbnailUrl(dbMedia.id, it)
            }
        }
        // A local file that produced no upload id means the upload is incomplete, so null is
        // returned and listeners are not called.
        if (image.localUri != null && uploadedImage.uploadId == null) {
            return null
        }
        if (image.localUriSmall != null && uploadedImage.uploadIdSmall == null) {
            return null
        }
        listeners.forEach {
            it.onUploaded(uploadedMedia)
        }
        return uploadedMedia
    }

    suspend fun uploadAll(
        messageMedia: ArrayList<TypedMedia.MediaInfo>,
        chat: Account
    ): List<MediaWithImage> {
        val ret = ArrayList<MediaWithImage>()
        for (media in messageMedia) {
            // Entries that are not MediaWithImage are skipped, as are uploads that return null.
            if (media is MediaWithImage) {
                upload(media, chat)?.let { ret.add(it) }
            }
        }
        return ret
    }
}
