package unnamed

import android.net.Uri

/**
 * Handles a link opened from outside (an intent, a notification or a scanned QR code); returns
 * whether the link was handled.
 */
interface DeepLinkHandler {
    suspend fun handleDeepLink(uri: Uri, fromNotification: Boolean): Boolean
}
