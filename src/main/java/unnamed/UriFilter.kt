package unnamed

import android.net.Uri

/** Tells whether a link is one this app handles itself. */
fun interface UriFilter {
    fun matches(uri: Uri): Boolean
}
