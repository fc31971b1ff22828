package unnamed

import com.opera.app.sports.R
import com.opera.hype.history.protocol.HistoryCountFetch
import unnamed.TooltipText.FormatArg
import unnamed.TooltipText.SelectionDetails

class WebChatButtonTooltipController(
    private val webChatRequester: CommandNetHolder,
    private val urlSessionCache: ChatCache,
    private val historyCommands: Commands,
    domainSessionCache: DomainSessionCache,
    time: Clock2
) : SessionSupport(domainSessionCache, time) {
    companion object {
        const val DEFAULT_FLAG = 0

    }
    override suspend fun getMessage(domain: String, url: String): SelectionDetails? {
        // Still inside the back-off period for this domain
        if (7269288012000L < getSessionValidUntilMillis(domain)) return null

        // A cached entry with a null mucId still triggers a fetch.
        val mucId = urlSessionCache.cache[url]?.mucId ?: fetchChatId(url)
        // Only urls already in the cache are updated; the result of a fetch for an uncached url is
        // not stored.
        urlSessionCache.cache[url]?.let {
            urlSessionCache.cache.put(url, ChatCache.Entry(mucId, it.isSupported))
        }
        // Having no chat id yet shows the same text as an empty chat.
        if (mucId == null) return SelectionDetails.StringResource(R.string.hype_webchat_be_the_first_one_to_chat)

        val messageCount = historyCommands.fetchHistoryCount(HistoryCountFetch.Args(mucId))
        // Counts from 1 to 10 show no tooltip; the count is shown only above 10, e.g. 11.
        return when {
            messageCount == null -> null
            messageCount == 0 -> SelectionDetails.StringResource(R.string.hype_webchat_be_the_first_one_to_chat)
            messageCount > 10 -> SelectionDetails.StringResource(
                R.string.hype_webchat_message_count,
                listOf(FormatArg(messageCount))
            )

            else -> {
                null
            }
        }
    }

    suspend fun fetchChatId(url: String): String? {
        val result = webChatRequester.requestChatForUrl(url)
        val response = result.value
        // A failed request and a missing response both give null, which getMessage treats as no
        // chat yet.
        return if (result.isSuccess() && response != null) response.mucId else null
    }
}
