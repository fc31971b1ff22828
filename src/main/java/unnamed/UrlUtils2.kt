package unnamed

import android.util.Patterns

object UrlUtils2 {
    /** Whether [text] is a web address (with or without a scheme). */
    @JvmStatic
    fun isUrl(text: String?): Boolean = text != null && Patterns.WEB_URL.matcher(text.trim()).matches()

    /** [url] trimmed, with "https://" in front when it names no scheme. */
    @JvmStatic
    fun prepareUrl(url: String): String {
        val trimmed = url.trim()
        return if (trimmed.contains("://")) trimmed else "https://$trimmed"
    }
}
