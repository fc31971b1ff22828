package unnamed

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Interceptor that decrypts AES-GCM encrypted response bodies.
 *
 * Successful responses to requests whose URL has a registered [PendingRequest]
 * get their body decrypted with that request's key; all other responses pass through.
 */
class DecryptionInterceptor : Interceptor {

    data class PendingRequest(val key: AesEncryption.AesKey, val expires: Long)

    val pendingRequests = LinkedHashMap<String, PendingRequest>()

    override fun intercept(chain: Interceptor.Chain): Response {
        DebugAssert

        val response = chain.proceed(chain.request())

        // Only process successful responses
        if (!response.isSuccessful) return response

        // Check if this request's URL matches any pending request
        val url = chain.request().url.toString()
        val key = synchronized(pendingRequests) {
            evictExpired()
            pendingRequests[url]?.key
        } ?: return response

        // Read the ciphertext body
        val body = response.body ?: return response
        val ciphertext = body.bytes()
        body.close()

        val mediaType = (response.header("Content-Type") ?: "").toMediaTypeOrNull()
        val builder = response.newBuilder()

        // Decrypt and replace the body with the plaintext
        val iv = AesEncryption.iv
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key.secretKey, GCMParameterSpec(128, iv))
        val plaintext = cipher.doFinal(ciphertext)
        return builder.body(plaintext.toResponseBody(mediaType)).build()
    }

    fun evictExpired() {
        DebugAssert
        pendingRequests.entries.removeIf {
            it.value.expires <= System.currentTimeMillis()
        }
    }
}
