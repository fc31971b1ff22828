package unnamed

import android.util.LruCache

/**
 * What is known of each web domain in this session: whether it has a web chat (null while
 * unknown) and until when no tooltip is asked for (epoch milliseconds, 0 when not held back).
 */
class DomainSessionCache {
    data class Entry(val webChatAvailable: Boolean? = null, val validUntilMillis: Long = 0L)

    private val cache = LruCache<String, Entry>(MAX_DOMAINS)

    operator fun get(domain: String): Entry? = cache[domain]

    fun setWebChatAvailable(domain: String, available: Boolean) {
        cache.put(domain, (cache[domain] ?: Entry()).copy(webChatAvailable = available))
    }

    private companion object {
        const val MAX_DOMAINS = 1000
    }
}
