package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.api.ApiInterface
import com.opera.app.sports.api.ArticleConverter
import com.opera.app.sports.api.CompositeArticle
import com.opera.app.sports.api.NewsFeedArticle
import com.opera.app.sports.api.data.ArticleListResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The related articles under an article page (the list the "Article-Related" ads are spliced
 * into): fetched for [article] on refresh, kept in [loadedAds], and shown once loaded while
 * [attached], or again once [visible] after a pause cleared them.
 */
class ArticleAdsSection(@JvmField val pool: RecyclerView.RecycledViewPool) : ItemList<Item>() {
    @JvmField
    val source: FeedTab = NewsFeedTab("related", "related")
    var article: NewsFeedArticle? = null
    var loadedAds: MutableList<Item>? = null
    private var call: Call<ArticleListResponse>? = null

    /** True while an adapter shows the section (its ad feed observes it). */
    val attached: Boolean
        get() = observers.list.isNotEmpty()

    var visible = false
        set(value) {
            field = value
            val loaded = loadedAds
            if (value && count() == 0 && loaded != null && loaded.isNotEmpty()) showItems(loaded)
        }

    fun showItems(list: List<Item>) {
        addAll(list)
    }

    /** Fetches the related articles of [article] when [load]; the result goes through SwitchingConsumer case 1. */
    fun refresh(load: Boolean) {
        call?.cancel()
        call = null
        val current = article
        if (!load || current == null) return
        val request = AppServices.apiClient().serviceFactory.create(ApiInterface::class.java)
            .getRelatedArticles(current.newsEntryId)
        call = request
        request.enqueue(object : Callback<ArticleListResponse> {
            override fun onResponse(c: Call<ArticleListResponse>, response: Response<ArticleListResponse>) {
                val body = response.body() ?: return
                if (c.isCanceled || current != article) return
                val composite = CompositeArticle(body.requestId, body.title ?: "", "related",
                    ArticleConverter().map(body), null, null, null, null)
                SwitchingConsumer(this@ArticleAdsSection, 1).onChanged(composite)
            }

            override fun onFailure(c: Call<ArticleListResponse>, t: Throwable) {}
        })
    }

    fun destroy() {
        call?.cancel()
        call = null
        loadedAds = null
        val size = count()
        if (size != 0) {
            items.subList(0, size).clear()
            observers.onItemRangeRemoved(0, size)
        }
    }
}
