/*
 * Shows a news feed page in a tab, with an optional banner ad list. The feed page is created once.
 * Its view is re-attached to the page container each time the content view is built, and the page
 * is released in onDestroy. An event-bus subscriber is registered in onCreate and unregistered in
 * onDestroy; it restarts the feed refresh whenever a RefreshNewsEvent arrives. When the tab
 * becomes visible, it forwards the visibility to the page and may show the event entrance dialog
 * for the news list.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.app.sports.ads.PageAdSection
import com.opera.app.sports.tab.feed.FeedViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import unnamed.DensityUtils.dpToPx
import unnamed.ViewUtils.createMatchParentParams
import unnamed.ViewUtils.removeFromParent

class NewsTabFragment : BaseTabFragment() {

    /**
     * This field is set only between onCreate and onDestroy, and the null check in onCreate
     * prevents registering a second subscriber.
     */
    private var feedRefreshSubscriber: FeedRefreshSubscriber? = null
    private val feedVM: FeedViewModel by viewModels()
    /**
     * The page outlives individual content views, so rebuilding the view reuses the same feed.
     */
    private var feedPage: NewsFeedPage? = null
    /**
     * Only one ad section is kept at a time; each new one replaces the previous one and is
     * destroyed with the fragment.
     */
    private var bannerAdSection: PageAdSection? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    inner class FeedRefreshSubscriber {
        @OnEvent
        fun onRefreshRequested(event: RefreshNewsEvent) {
            this@NewsTabFragment.onResumeFeed()
        }
    }

    override fun onPauseFeed() {
        feedPage?.resetScrollOffset()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        feedPage?.setUserVisible(visible)
        if (visible) {
            EventEntranceDialog.EntryDialogLauncher.showIfEligible(
                childFragmentManager,
                EventEntranceSettings.Placement.NEWS_LIST
            )
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val contentView: View = super.onCreateContentView(inflater, container, savedInstanceState)
        // The layout must contain these views; the !! operators throw if any is missing.
        val appBar: View = contentView.findViewById<View>(R.id.action_bar)!!
        val settings: ImageView = appBar.findViewById<ImageView>(R.id.start_button)!!
        settings.setImageResource(R.drawable.action_bar_settings)
        settings.setOnClickListener(SettingsButtonListener())
        val barcode: View = appBar.findViewById<View>(R.id.end_button)!!
        barcode.visibility = View.GONE

        // Only the first content view creates the page, and later rebuilds reuse it.
        if (feedPage == null) {
            // 8dp of spacing, converted to pixels for the list listener.
            val spacing = dpToPx(8f).toInt()
            feedPage = NewsFeedPage(
                contentView.context,
                NewsFeedTab("news_tab", "news_tab"),
                lifecycle,
                NoopListener(spacing),
                feedVM
            )
        }
        val feedView = feedPage!!.getOrCreateView()
        // The view may still be attached to an earlier content view. addView throws for a child
        // that already has a parent, so it must be detached first.
        removeFromParent(feedView)
        contentView.findViewById<ViewGroup>(R.id.page_container)!!.addView(feedView, createMatchParentParams())

        if (!shouldHideAds()) {
            // This remote flag turns the banner off entirely, returning before any ad section is
            // created.
            if (FirebaseRemoteConfig.getInstance().getBoolean("ads_home_page_banner_disabled")) {
                return contentView
            }

            val banner = contentView.findViewById<RecyclerView>(R.id.banner)!!
            val layoutManager = LinearLayoutManager(banner.context)
            // With reverseLayout set on a vertical list, items are laid out from the bottom up.
            layoutManager.reverseLayout = true
            layoutManager.orientation = RecyclerView.VERTICAL
            banner.layoutManager = layoutManager

            val section = PageAdSection(
                AppServices.getNetworkSettings(),
                AdRequestConfig(null),
                activity,
                PageAdSection.FillMode.FILL_AND_REPLACE
            )
            // A section left from an earlier content view is destroyed before the field points at
            // the new one.
            bannerAdSection?.destroy()
            bannerAdSection = section
            // the section's view factory is created on first use
            if (section.viewFactory == null) {
                section.viewFactory = section.adSource.createViewFactory()
            }
            // The adapter is attached before load and setActive, so loaded ads have a list to
            // appear in.
            banner.adapter = ConcatenatedAdapter(section, section.viewFactory!!, null)
            bannerAdSection!!.load()
            bannerAdSection!!.setActive(true)
        }

        return contentView
    }

    override fun getLayoutResId(): Int = R.layout.fragment_tab_news

    override fun onResumeFeed() {
        feedPage?.startRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (feedRefreshSubscriber == null) {
            val subscriber = FeedRefreshSubscriber()
            feedRefreshSubscriber = subscriber
            EventBus.register(subscriber)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Detaching the view and nulling the page frees them, so any later content view has to
        // build a new page.
        if (feedPage != null) {
            removeFromParent(feedPage!!.getOrCreateView())
            feedPage!!.releaseFeed()
            feedPage = null
        }
        bannerAdSection?.destroy()
        bannerAdSection = null
        val subscriber = feedRefreshSubscriber
        if (subscriber != null) {
            EventBus.unregister(subscriber)
            feedRefreshSubscriber = null
        }
        super.onDestroy()
    }

    override fun hasToolbar(): Boolean = true

    override fun getTitle(): String = getString(R.string.popular_news_header)
}
