package unnamed

import com.opera.app.sports.api.ApiInterface
import com.opera.app.sports.api.ArticleConverter
import com.opera.app.sports.api.NewsFeedArticle
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * Fetches the news bar's next article from the news server (`v1/news/newsbar`), telling it which
 * articles the user has already opened. Runs on the caller's (background) thread.
 */
object NewsBarArticleFetcher {
    /** The first article of the answer, or null when it has none; IOException when the request fails. */
    @JvmStatic
    @Throws(IOException::class)
    fun fetchRecommendArticles(): NewsFeedArticle? {
        val clicked = JSONArray()
        AppServices.getNewsFeedbackTracker().clickedIds.forEach { clicked.put(it) }
        val body = JSONObject().put("clicked_news", clicked).toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val response = AppServices.getSportsApiClient().newsClient.create(ApiInterface::class.java)
            .getNewsBarArticles(body).execute()
        if (!response.isSuccessful) {
            throw IOException("news bar request failed: " + response.code())
        }
        val list = response.body() ?: return null
        return ArticleConverter().map(list).filterIsInstance<NewsFeedArticle>().firstOrNull()
    }
}
