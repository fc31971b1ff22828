package unnamed

import android.net.Uri
import android.util.Patterns
import com.opera.hype.linkpreview.LinkPreviewMediaData
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

/**
 * Builds a preview from page metadata; the title is required, while the description and image are
 * optional.
 */
internal class LinkPreviewGenerator(
    private val htmlFetcher: HtmlFetcher,
    private val imageFetcher: LinkPreviewImageFetcher
) {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun generate(url: String, useExtendedTimeout: Boolean): LinkPreviewMediaData? {
        // Blocked or unusable URLs give no preview.
        val normalizedUrl = normalizeUrl(url) ?: return null
        val dom = withContext(htmlFetcher.dispatcherProvider.io()) {
            // Fetches the page on the IO dispatcher
            htmlFetcher.fetchHtml(normalizedUrl)?.use { response -> response.body?.string()?.let { Jsoup.parse(it, normalizedUrl) } }
        } ?: return null

        // Use 'og:title', falling back to the 'title' meta tag and then to the page's 'title' element.
        val title = LinkPreviewUtils.find(dom, "property=og:title")
            ?: LinkPreviewUtils.find(dom, "name=title")
            ?: dom.title()

        // No use without title.
        if (title == null) return null

        // Fall back to the 'description' meta tag.
        val description = LinkPreviewUtils.find(dom, "property=og:description")
            ?: LinkPreviewUtils.find(dom, "name=description")

        // Use 'og:image' as it is; otherwise use 'twitter:image' if it is a web URL.
        val image = (LinkPreviewUtils.find(dom, "property=og:image")
            ?: LinkPreviewUtils.find(dom, "name=twitter:image")
                ?.takeIf { Patterns.WEB_URL.matcher(it).matches() }
                ?.let { normalizeUrl(it) }
                )
            ?.let { Uri.parse(it) }?.let { imageFetcher.getImage(it, useExtendedTimeout) }

        // The preview carries the normalized URL, not the one passed in.
        return LinkPreviewMediaData(title = title, description = description, link = normalizedUrl, image = image)
    }

    private companion object {
        fun normalizeUrl(url: String): String? =
            when {
                url.startsWith("https://") -> url
                url.startsWith("http://") -> "https" + url.substring(4)
                LinkPreviewUtils.isBlocked(url) -> null
                else -> "https://$url"
            }
    }
}
