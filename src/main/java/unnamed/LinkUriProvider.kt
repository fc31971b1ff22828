/*
 * Parses the holder's link into a Uri anew on each invocation.
 */
package unnamed

import android.net.Uri
import kotlin.jvm.internal.Lambda as z75

class LinkUriProvider(@JvmField val link: LinkHolder) : z75<Uri>(0), Function0<Uri> {
    override operator fun invoke(): Uri = Uri.parse(link.link)
}
