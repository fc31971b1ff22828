/*
 * Sets up a vertical RecyclerView whose adapter chains up to three ad sources for the news feed:
 * related-article ads, page ads and an optional placeholder item. The constructor builds the
 * sections, registers their view factories and installs the adapter. pauseAds, setArticle and
 * releaseAds then act on the same section fields. Each time items are dropped, the removed range
 * is reported to that section's observers so the adapter stays in step. After releaseAds the
 * sections are null, so later pause or setArticle calls skip them.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.annotation.NonNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import com.opera.app.sports.ads.AdFeed
import com.opera.app.sports.ads.PageAdSection
import com.opera.app.sports.ads.positioner.FeedsPositionerFactory
import com.opera.app.sports.api.NewsFeedArticle

/**
 * Helper class for managing ads in the news feed
 */
class NewsFeedAdsController(
        @NonNull view: RecyclerView,
        @NonNull pool: RecycledViewPool,
        withArticleAds: Boolean,
        withPlaceholder: Boolean,
        callbacks: NewsFeedListeners.NewsFeedCallbacks,
        activity: Activity
) {
    val callbacks: NewsFeedListeners.NewsFeedCallbacks
    var adsSection: AdFeed? = null
    var placeholderAds: NewsFeedArticleItem? = null
    var pageAds: PageAdSection? = null
    /**
     * After construction this is the same object as pageAds; releaseAds destroys the section
     * through this reference.
     */
    var lastPageAds: PageAdSection? = null
    /**
     * Source of related-article ad items; the adapter shows it through adsSection, which wraps it.
     */
    var articleAds: ArticleAdsSection? = null

    init {
        val context: Context = view.getContext()
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The layout manager recycles its children when the RecyclerView is detached from its
        // window.
        layoutManager.recycleChildrenOnDetach = true
        view.setLayoutManager(layoutManager)

        // Sections are added here in the order article ads, page ads, placeholder.
        val displayList: MutableList<Any?> = ArrayList()

        this.callbacks = callbacks

        if (withArticleAds) {
            if (adsSection == null) {
                articleAds = ArticleAdsSection(pool)
                // The related-article ads follow the "Article-Related" schedule, read on every fetch.
                adsSection = AppServices.getAdsFacade().createAdsPresenter(
                        articleAds!!,
                        NoopListener(0),
                        FeedsPositionerFactory.ConfigProvider { AppServices.getAdsFacade().getAdConfig().getConfig().tertiarySchedule },
                        null,
                        null,
                        activity
                )
            }
            if (adsSection != null) {
                displayList.add(adsSection)
            }
        }

        if (pageAds == null) {
            lastPageAds = PageAdSection(
                    AppServices.getNetworkSettings(),
                    callbacks,
                    activity,
                    PageAdSection.FillMode.FILL_AND_REPLACE
            )

            pageAds = lastPageAds
        }
        if (pageAds != null) {
            displayList.add(pageAds)
        }
        if (withPlaceholder) {
            if (placeholderAds == null) {
                placeholderAds = NewsFeedArticleItem()
            }
            displayList.add(placeholderAds)
        }

        val display = CombinedAdapterList(displayList)
        val creators = AdapterTypeRegistry()
        // ItemTypeFactory is always registered; the page-ad and article-ad factories are added
        // after it only when those sections exist.
        creators.factories.add(ItemTypeFactory())
        pageAds?.let {
            // The page-ad view factory is created from the ad source on first use and stored on
            // the section for reuse.
            if (it.viewFactory == null) it.viewFactory = it.adSource.createViewFactory()
            creators.factories.add(it.viewFactory!!)
        }
        adsSection?.let { creators.factories.add(it.defaultFactory.get()) }

        view.setAdapter(ConcatenatedAdapter(display, creators, ViewRecycling(pool, null, null)))
    }

    /**
     * Deactivates page ads and hides article ads and the placeholder. Hidden article ads are
     * emptied: with 3 items, the list is cleared and onItemRangeRemoved(0, 3) is sent. Already
     * hidden article ads are left alone.
     */
    fun pauseAds() {
        if (pageAds != null) {
            pageAds!!.setActive(false)
        }
        if (articleAds != null && articleAds!!.visible) {
            articleAds!!.visible = false
            val size = articleAds!!.count()
            if (size != 0) {
                // Drop all current items and report the removed range
                articleAds!!.items.subList(0, size).clear()
                articleAds!!.observers.onItemRangeRemoved(0, size)
            }
        }
        if (placeholderAds != null) {
            placeholderAds!!.visible = false
        }
    }

    /**
     * Destroys and detaches the page ads, destroys the article ads and clears the placeholder's
     * items, then nulls each section field. adsSection and the installed adapter are not touched.
     */
    fun releaseAds() {
        if (lastPageAds != null) {
            lastPageAds!!.destroy()
            lastPageAds!!.detach()
            lastPageAds = null
        }

        // pageAds refers to the section already destroyed above, so only the reference is cleared.
        pageAds = null

        if (articleAds != null) {
            articleAds!!.destroy()
            articleAds = null
        }

        if (placeholderAds != null) {
            placeholderAds!!.items.clear()
            placeholderAds = null
        }
    }

    /**
     * Acts only when the article differs from the one a section already holds, so repeated calls
     * with the same article do nothing. On a change, the current items are removed and reported.
     * Article ads also drop their loaded ads and are refreshed, told whether an article is
     * present.
     */
    fun setArticle(article: NewsFeedArticle?) {
        if (articleAds != null) {
            if (articleAds!!.article != article) {
                articleAds!!.article = article
                val size = articleAds!!.count()
                if (size != 0) {
                    articleAds!!.items.subList(0, size).clear()
                    articleAds!!.observers.onItemRangeRemoved(0, size)
                }
                // Loaded ads are cleared together with the displayed items before the refresh.
                if (articleAds!!.loadedAds != null) {
                    articleAds!!.loadedAds!!.clear()
                }
                articleAds!!.refresh(article != null)
            }
        }
        if (placeholderAds != null) {
            if (placeholderAds!!.article != article) {
                placeholderAds!!.article = article
                val size = placeholderAds!!.count()
                if (size != 0) {
                    placeholderAds!!.items.subList(0, size).clear()
                    placeholderAds!!.observers.onItemRangeRemoved(0, size)
                }
                placeholderAds!!.articleHolder = null
                // A visible placeholder is shown again so it builds the holder for the new article.
                if (placeholderAds!!.visible) {
                    placeholderAds!!.visible = false
                    placeholderAds!!.visible = true
                }
            }
        }
    }
}
