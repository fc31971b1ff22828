package unnamed

import android.content.Intent
import android.net.Uri

/**
 * The deep link of a dynamic link, and the store intent to update the app when the installed
 * version is below the link's minimum (null otherwise).
 */
data class DeepLinkResult(val link: Uri, val updateIntent: Intent?)
