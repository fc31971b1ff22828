/*
 * Uploads an image to the upload host with an authenticated HTTP PUT and returns the response body
 * text, which callers store as the upload id. upload picks a content or file source by URI scheme,
 * can AES-GCM encrypt its bytes off the calling thread, and then hands the body to putImage. The
 * URL comes from UploadType and the current routing config. uploadFile sends a raw file through
 * the same putImage path.
 */
package com.opera.hype.image

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import java.io.File
import java.io.IOException
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import unnamed.AesEncryption
import unnamed.MediaSource
import dagger.Lazy
import unnamed.AesEncryption.AesKey
import unnamed.Account
import unnamed.CoroutineDispatchers
import unnamed.HostConfig
import unnamed.Logger
import unnamed.TrafficRouting
import unnamed.UriContentSource
import unnamed.await
import unnamed.getValue

class ImageUpload(
    lazyCallFactory: Lazy<Call.Factory>,
    val dispatcherProvider: CoroutineDispatchers,
    val contentResolver: ContentResolver,
    val trafficRouting: TrafficRouting,
) {

    /**
     * Resolved from the Lazy on first access, so the call factory is not created until the first
     * upload.
     */
    private val callFactory: Call.Factory by lazyCallFactory

    suspend fun upload(
        chatInfo: Account,
        uri: Uri,
        aesKey: AesKey?,
        uploadType: UploadType,
    ): String? {
        // Only content and file schemes are accepted; any other scheme throws instead of returning
        // null.
        val source = when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> UriContentSource(contentResolver, uri)
            ContentResolver.SCHEME_FILE -> {
                // File URIs are only expected on API level 28 or lower.
                assert(Build.VERSION.SDK_INT <= 28)
                FileSource(uri)
            }
            else -> throw IllegalArgumentException("Not supported URI: $uri")
        }
        // With a key, reading and encrypting run on the default dispatcher. If the source can't be
        // opened, the whole upload returns null and no request is made.
        val body =
            if (aesKey != null) withContext(dispatcherProvider.default()) { decryptedBody(source, aesKey) }
                ?: return null
            else source

        return putImage(chatInfo, uploadType.buildUrl(trafficRouting.getConfig()), body)
    }

    /** The source's bytes encrypted with [aesKey] (AES-GCM, [AesEncryption.iv]); null when it can't be read. */
    private fun decryptedBody(source: MediaSource, aesKey: AesKey): RequestBody? {
        // The whole file is read into memory, because GCM encrypts it in one doFinal call that
        // also appends a 16-byte tag, from the 128-bit tag length.
        val plaintext = source.openInputStream()?.use { it.readBytes() } ?: return null
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, aesKey.secretKey, GCMParameterSpec(128, AesEncryption.iv))
        return cipher.doFinal(plaintext).toRequestBody(source.contentType())
    }

    /**
     * No encryption happens here; the file is streamed as generic binary data.
     */
    suspend fun uploadFile(chatInfo: Account, file: File, uploadType: UploadType) =
        putImage(
            chatInfo,
            uploadType.buildUrl(trafficRouting.getConfig()),
            file.asRequestBody("application/octet-stream".toMediaType())
        )

    private suspend fun putImage(
        chatInfo: Account,
        url: String,
        body: RequestBody,
    ): String? = try {
        val request = Request.Builder()
            .url(url)
            .header("X-Authenticate", "${chatInfo.authId}:${chatInfo.authKey}")
            .method("PUT", body)
            .build()
        val response = callFactory
            .newCall(request)
            .await()
        // On success the body text is read on the IO dispatcher and returned; a failed status
        // closes the response and yields null.
        if (response.isSuccessful) withContext(dispatcherProvider.io()) { response.body?.string() }
        else { response.close(); null }
    } catch (e: IOException) {
        Logger.tag("ImageUpload").error(e, "Couldn't upload to $url")
        null
    }

    enum class UploadType(private val path: String) {
        IMAGE("/"),
        AVATAR("avatar"),
        STICKER("/sticker"),
        MEME_TEMPLATE("/meme-template"),
        LINK_PREVIEW("/link-preview");

        fun buildUrl(trafficRoutingConfig: HostConfig) = Uri.Builder().scheme("https")
            .encodedAuthority("${trafficRoutingConfig.host}:${trafficRoutingConfig.port}")
            .path(path)
            .toString()
    }
}
