package unnamed

import android.net.Uri

/** Turns a dynamic link into the deep link it carries. */
interface DynamicLinkHandler {
    /** Null when [uri] carries no dynamic link data or no deep link. */
    suspend fun decomposeDynamicLink(uri: Uri): DeepLinkResult?
}
