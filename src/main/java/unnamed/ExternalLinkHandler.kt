package unnamed

import android.net.Uri

/**
 * Handles links opened from outside the chat: a link that one of the matchers accepts goes to the
 * deep link handler; any other link is left to the caller.
 */
class ExternalLinkHandler(
    val hypeLinkMatcher: UriFilter,
    val gameLinkMatcher: UriFilter,
    private val deepLinkHandler: DeepLinkHandler
) {
    /** @return true if the link was handled here */
    suspend fun handleExternalLink(uri: Uri, fromNotification: Boolean): Boolean {
        if (!hypeLinkMatcher.matches(uri) && !gameLinkMatcher.matches(uri)) {
            return false
        }
        return deepLinkHandler.handleDeepLink(uri, fromNotification)
    }

    suspend fun handle(uri: Uri, fromNotification: Boolean): Boolean = handleExternalLink(uri, fromNotification)
}
