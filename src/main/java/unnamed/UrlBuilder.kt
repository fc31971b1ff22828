package unnamed

import android.net.Uri

/** Adds the tracking parameter to a betting provider's link. */
interface UrlBuilder {
    fun buildTraceUrl(uri: Uri, source: String, isTransparent: Boolean): String
}
