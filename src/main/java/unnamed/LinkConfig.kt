package unnamed

import android.net.Uri

/** How invite links are made: the dynamic link domain and the link's parameters; [data] is null when unset. */
class LinkConfig(private val data: Data?) {
    fun data(): Data? = data

    class Data(
        val domain: String,
        val link: String,
        val apn: String,
        val fallbackLink: String?,
        val minimumVersion: String?,
        val skipPreviewPage: Boolean,
        val utmSource: String?,
    ) {
        val linkAsUri: Lazy<Uri> = lazy { Uri.parse(link) }
    }
}
