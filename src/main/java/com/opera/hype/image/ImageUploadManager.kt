/*
 * Makes sure an image's full-size variant and its optional small variant are both uploaded. It
 * returns a copy of the Image with uploadId and uploadIdSmall filled in for each upload that
 * succeeded. A variant that already has an id is skipped, so calling again after a partial failure
 * retries only the missing one. Both variants use the same base64 cipherKey, decoded to an AES
 * key, and the same UploadType; the success flags are only logged.
 */
package com.opera.hype.image

import android.util.Base64
import javax.crypto.spec.SecretKeySpec
import unnamed.AesEncryption.AesKey
import unnamed.Account
import unnamed.DebugAssert
import unnamed.FileManager
import unnamed.Logger

class ImageUploadManager(
    private val imageUpload: ImageUpload,
    val fileManager: FileManager
) {

    suspend fun uploadImage(
        chatInfo: Account,
        image: Image,
        uploadType: ImageUpload.UploadType,
    ): Image {
        Logger.tag(TAG).info("Uploading image: $image")
        var result = image

        // Each flag is false only when an upload was attempted and failed
        val mainUploaded = if (image.uploadId == null) {
            // An image without an uploadId must have a localUri, otherwise this throws.
            val localUri = image.localUri!!
            val cipherKey = image.cipherKey
            val aesKey =
                cipherKey
                    ?.let { try {
                        // The key is stored as URL-safe base64 without padding; malformed text is
                        // caught and becomes null.
                        Base64.decode(it, Base64.URL_SAFE or Base64.NO_PADDING)
                    } catch (_: IllegalArgumentException) {
                        DebugAssert.assertThat(false)
                        null
                    } }
                    ?.let { AesKey(SecretKeySpec(it, 0, it.size, "AES")) }
            // A cipherKey that can't be decoded raises a debug assertion and counts as done
            // without an upload, so unencrypted bytes are never sent in its place.
            if (cipherKey != null && aesKey == null) {
                DebugAssert.assertThat(false)
                true
            } else {
                // A null id means the upload failed; result keeps its old uploadId so that a later
                // call retries.
                val uploadId = imageUpload.upload(chatInfo, localUri, aesKey, uploadType)
                if (uploadId != null) result = result.copy(uploadId = uploadId)
                uploadId != null
            }
        } else {
            true
        }
        val smallUploaded = if (image.uploadIdSmall == null) {
            val localUri = image.localUriSmall
            val cipherKey = image.cipherKey
            // With no small local file there is no small variant to upload.
            if (localUri == null) {
                true
            } else {
                val aesKey =
                    cipherKey
                        ?.let { try {
                            Base64.decode(it, Base64.URL_SAFE or Base64.NO_PADDING)
                        } catch (_: IllegalArgumentException) {
                            DebugAssert.assertThat(false)
                            null
                        } }
                        ?.let { AesKey(SecretKeySpec(it, 0, it.size, "AES")) }
                if (cipherKey != null && aesKey == null) {
                    DebugAssert.assertThat(false)
                    true
                } else {
                    val uploadIdSmall = imageUpload.upload(chatInfo, localUri, aesKey, uploadType)
                    if (uploadIdSmall != null) result = result.copy(uploadIdSmall = uploadIdSmall)
                    uploadIdSmall != null
                }
            }
        } else {
            true
        }
        Logger.tag(TAG)
            .info("Upload finished: $result, main=$mainUploaded, small=$smallUploaded")
        // Failed uploads don't throw; the caller sees them only as ids that are still null in the
        // returned Image.
        return result
    }

    companion object {

        const val TAG = "ImageUpload"
    }
}
