package unnamed

import org.jsoup.nodes.Document

/** Page metadata lookups for link previews. */
object LinkPreviewUtils {
    private val OTHER_SCHEME = Regex("^(?!(?i:https?):)[a-zA-Z][a-zA-Z0-9+.-]*:(?!\\d)")

    /**
     * The content of the first meta tag that has [attribute], given as "name=value" (for example
     * "property=og:title"); null when there is none or it is blank.
     */
    fun find(dom: Document, attribute: String): String? {
        val (name, value) = attribute.split('=', limit = 2)
        return dom.select("meta").firstOrNull { it.attr(name) == value }
            ?.attr("content")
            ?.takeIf { it.isNotBlank() }
    }

    /** True for an address with a scheme other than http(s), such as mailto: or javascript:. */
    fun isBlocked(url: String): Boolean = OTHER_SCHEME.containsMatchIn(url)
}
