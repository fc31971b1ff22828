package unnamed

class HtmlFetchContinuation(
        val fetcher: HtmlFetcher,
        val url: HttpUrl,
) {
    /**
     * Builds a new call on every invoke, so each invocation issues its own request.
     */
    suspend operator fun invoke(): Any? {
        val call = fetcher.callFactory.newCall(url)
        return call.await()
    }
}
