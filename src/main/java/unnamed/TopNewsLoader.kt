/*
 * Loads the Top News feed as a single unpaged request. A refresh fetches top news articles through
 * the football API client and wraps the call in a CallHandle, while loading further pages always
 * returns null.
 */
package unnamed

import com.opera.app.sports.api.ApiInterface
import com.opera.app.sports.api.data.ArticleListResponse

class TopNewsLoader(startPageKey: FeedTab) :
        PageLoader(startPageKey) {
    override fun loadNextPage(callback: Callback<NewsBarResult<Item>>): CallHandle? {
        // Top News doesn't support load more
        return null
    }

    override fun refresh(callback: Callback<NewsBarResult<Item>>): CallHandle? {
        // While a refresh is in progress, this returns null instead of issuing a second request.
        if (isRefreshing) {
            return null
        }
        isRefreshing = true

        val service = AppServices.getSportsApiClient()
        val loadCallback = LoadCallback(true, callback)
        val call = service.footballClient.create(ApiInterface::class.java).topNewsArticles
        call.enqueue(SportsApiClient.ArticleCallback<ArticleListResponse>(loadCallback, service.articleConverter::handleResponse))
        return CallHandle(call)
    }
}
