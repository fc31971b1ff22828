/*
 * Requests news-tab articles for one page. The article analytics payload is sent as a JSON request
 * body, along with a refresh or load_more mode.
 */
package unnamed

import com.opera.app.sports.api.ApiInterface
import com.opera.app.sports.api.data.ArticleListResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call

class NewsFeedTab(id: String, title: String) : FeedTab(id, title) {
    override fun name(): String = "news"

    override fun fetchArticles(apiInstance: ApiInterface, refresh: Boolean, page: Int): Call<ArticleListResponse> {
        val feedbackTracker = AppServices.getNewsFeedbackTracker()
        // A refresh builds the payload with false and a load-more builds it with true; the !!
        // below throws if the payload is null.
        val params = if (refresh) feedbackTracker.articleAnalytics.buildPayload(false) else feedbackTracker.articleAnalytics.buildPayload(true)
        return apiInstance.getNewsTabArticles(
            if (refresh) "refresh" else "load_more", page,
            params!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
        )
    }
}
