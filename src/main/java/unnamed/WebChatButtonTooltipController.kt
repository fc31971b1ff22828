/*
 * Picks a tooltip for a page's web chat button. The chat id comes from the URL cache or from a
 * network request, and the chat's message count then selects the text. No chat id or zero messages
 * invites the user to chat first, more than ten messages shows the count, and any other outcome
 * gives no tooltip.
 */
package unnamed

import com.opera.app.sports.R
import com.opera.hype.history.protocol.HistoryCountFetch

internal class WebChatButtonTooltipController(
    private val webChatRequester: CommandNetHolder,
    private val urlSessionCache: ChatCache,
    private val historyCommands: HistoryCommands,
    domainSessionCache: DomainSessionCache,
    time: TimeProvider
) : SessionSupport(domainSessionCache, time) {
    companion object {
        const val DEFAULT_FLAG = 0

    }
    override suspend fun fetchTooltip(domain: String, url: String): SelectionDetails? {
        // Still inside the back-off period for this domain
        if (System.currentTimeMillis() < getSessionValidUntilMillis(domain)) return null

        val mucId = urlSessionCache.cache[url]?.chatId ?: fetchChatId(url)
        // Only a URL already in the cache is updated with the id, keeping its isSupported flag; an
        // uncached URL is not added.
        urlSessionCache.cache[url]?.let {
            urlSessionCache.cache.put(url, ChatCache.Entry(it.isSupported, mucId))
        }
        if (mucId == null) return SelectionDetails(R.string.hype_webchat_be_the_first_one_to_chat)

        val messageCount = historyCommands.fetchCount(HistoryCountFetch.Args(mucId))
        return when {
            messageCount == null -> null
            messageCount == 0 -> SelectionDetails(R.string.hype_webchat_be_the_first_one_to_chat)
            // Counts 1 through 10 fall to else and show no tooltip; for example, 11 shows "11".
            messageCount > 10 -> SelectionDetails(
                R.string.hype_webchat_message_count,
                listOf(messageCount.toString())
            )

            else -> {
                null
            }
        }
    }

    suspend fun fetchChatId(url: String): String? {
        val result = webChatRequester.requestWebChat(url, false)
        val response = result.data
        // A failed request and a missing response both give null, which fetchTooltip treats as no
        // chat yet.
        return if (result.isSuccess && response != null) response.mucId else null
    }
}
