package unnamed

import com.opera.app.sports.api.ApiInterface
import com.opera.app.sports.api.data.ArticleListResponse

class NewsFeedTab(id: String, title: String) : FeedTab(id, title) {
    override fun name(): String = "news"

    override fun fetchArticles(apiInstance: ApiInterface, refresh: Boolean, page: Int): dm0<ArticleListResponse> {
        val feedbackTracker = AppServices.getFeedbackTracker()
        // A refresh passes false to buildPayload, and loading more passes true.
        val params = if (refresh) feedbackTracker.articleAnalytics.buildPayload(false) else feedbackTracker.articleAnalytics.buildPayload(true)
        // A null payload throws NullPointerException before any request is made.
        return apiInstance.getNewsTabArticles(
            if (refresh) "refresh" else "load_more", page,
            m08.a.a(params!!, q26.a.b("application/json; charset=utf-8")),
        )
    }
}
