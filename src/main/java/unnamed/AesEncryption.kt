package unnamed

import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * The AES-GCM parameters of encrypted images: each image gets its own freshly generated key
 * ([keyGenerator]), so one fixed [iv] serves every image. Uploads are encrypted and downloads
 * decrypted ([DecryptionInterceptor]) with these.
 */
object AesEncryption {

    class AesKey(val secretKey: SecretKey)

    @JvmStatic
    val keyGenerator: KeyGenerator
        get() = KeyGenerator.getInstance("AES")

    /** The 96-bit GCM nonce; a copy, so no caller can change it for the others. */
    @JvmStatic
    val iv: ByteArray
        get() = ByteArray(12)
}
