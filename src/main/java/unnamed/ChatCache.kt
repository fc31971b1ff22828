/*
 * Keeps a bounded least-recently-used map from string keys to chat support entries.
 */
package unnamed

import android.util.LruCache

internal class ChatCache {
    val cache = LruCache<String, Entry>(LRU_CACHE_SIZE)

    data class Entry(
        val isSupported: Boolean,
        val chatId: String?
    )

    companion object {
        private const val LRU_CACHE_SIZE = 1000
    }
}
