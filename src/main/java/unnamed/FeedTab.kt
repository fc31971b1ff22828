package unnamed

import com.opera.app.sports.api.ApiInterface
import com.opera.app.sports.api.data.ArticleListResponse
import retrofit2.Call

/**
 * One feed's source of articles: its id and title, the name it is known by, and the request that
 * fetches one page (a refresh, or the given page when loading more).
 */
abstract class FeedTab(id: String, title: String) : PageContext(id, title) {
    abstract override fun name(): String

    abstract fun fetchArticles(apiInstance: ApiInterface, refresh: Boolean, page: Int): Call<ArticleListResponse>
}
