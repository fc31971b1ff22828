/*
 * Builds a request for the stored URL on the fetcher's call factory and suspends on await for the
 * call's result.
 */
package unnamed

import okhttp3.HttpUrl
import okhttp3.Request

class HtmlFetchContinuation(
        val fetcher: HtmlFetcher,
        val url: HttpUrl,
) {
    suspend operator fun invoke(): Any? {
        val call = fetcher.callFactory.newCall(Request.Builder().url(url).build())
        return call.await()
    }
}
