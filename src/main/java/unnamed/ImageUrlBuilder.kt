/*
 * Turns upload ids into HTTPS storage URLs and starts Picasso requests for user avatars, chat
 * avatars and images. Each URL points at the traffic routing server's host and port, with the
 * upload id as its path and query parameters for format and optional size. For encrypted images,
 * loadImage decodes the cipher key and stores it in the decryption interceptor's pending requests
 * under the URL's encoded path, with an expiry, before it starts the load.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Base64
import androidx.core.content.ContextCompat
import com.opera.app.sports.R
import com.opera.hype.chat.ChatInfo
import com.opera.hype.image.Image
import com.opera.hype.image.ImageSize
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import javax.crypto.spec.SecretKeySpec

class ImageUrlBuilder(
    val context: Context,
    val imageDecrypter: DecryptionInterceptor,
    val trafficRouting: TrafficRouting,
    lazyPicasso: dagger.Lazy<Picasso>
) {

    /**
     * Picasso is taken from the Dagger lazy on first access, not at construction.
     */
    val picasso by lazyPicasso

    fun loadUser(user: User, size: ImageSize? = null) =
        loadUri(buildUri(user.avatar.orEmpty(), size))

    fun loadUri(uri: Uri) = picasso.load(uri)

    /** The chat's avatar (its presentation's upload id), in [size] when given. */
    fun loadChat(chat: ChatInfo?, size: ImageSize? = null) =
        loadUri(buildUri(chat?.presentation?.avatar.orEmpty(), size))

    fun loadImage(image: Image, small: Boolean = false): RequestCreator {
        // Local URIs win over uploads, and the small variant is used only when small is true and
        // it exists. For example, small=true with only localUri and uploadIdSmall set picks
        // localUri. With nothing set, Uri.EMPTY is loaded.
        val uri = when {
            small && image.localUriSmall != null -> image.localUriSmall!!
            image.localUri != null -> image.localUri!!
            small && image.uploadIdSmall != null -> buildUri(image.uploadIdSmall!!)
            image.uploadId != null -> buildUri(image.uploadId!!)
            else -> Uri.EMPTY
        }
        // A key that is not valid URL-safe, unpadded base64 gives null, so the image is loaded
        // without registering any key.
        val key = image.cipherKey?.let { cipherKey ->
            val input = try {
                Base64.decode(cipherKey, Base64.URL_SAFE or Base64.NO_PADDING)
            } catch (e: IllegalArgumentException) { // Bad base64
                null
            }
            input?.let { AesEncryption.AesKey(SecretKeySpec(it, 0, it.size, "AES")) }
        }
        if (key != null) {
            uri.encodedPath?.let { path ->
                synchronized(imageDecrypter.pendingRequests) {
                    // Locking the map makes adding this entry and evicting expired ones one step
                    // for other code that locks it. The entry expires 30 000 ms (30 s) after this
                    // call.
                    imageDecrypter.pendingRequests.put(
                        path, DecryptionInterceptor.PendingRequest(
                            key,
                            // Expiry time of the pending key
                            System.currentTimeMillis() + 30000
                        )
                    )
                    imageDecrypter.evictExpired()
                }
            }
        }
        return picasso.load(uri)
    }

    fun buildUri(uploadId: String, size: ImageSize? = null): Uri {
        val picassoUrl = Uri.Builder().scheme("https").encodedAuthority(
            trafficRouting.storage.trafficRoutingServer.run { "$host:$port" }
        ).build()
        val uri = picassoUrl.buildUpon()
        // Uri.Builder.path percent-encodes the upload id, so a space becomes %20.
        uri.path(uploadId)
        uri.appendQueryParameter("f", "webp")
        // Width and height are added only when a size is given. For example, 64×64 gives
        // ?f=webp&w=64&h=64.
        if (size != null) {
            uri.appendQueryParameter("w", size.width.toString())
            uri.appendQueryParameter("h", size.height.toString())
        }
        return uri.build()
    }

    /**
     * The resource is looked up on every read, and the !! throws if the lookup returns null.
     */
    val placeholder: Drawable
        get() = ContextCompat.getDrawable(context, R.drawable.hype_ic_account_placeholder)!!
}
