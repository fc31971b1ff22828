/*
 * Runs a pull-to-refresh, paged feed page: a PageLoader fills a FeedList, which a RecyclerView
 * inside a SmartRefreshLayout shows, wrapped by an ads presenter when the page implements
 * AdsEnabled. Loader results come back through a listener that ends the header or footer
 * animation, shows or removes a single placeholder row and, when offline, waits for the network
 * before refreshing again. A list observer and the showingContent and updating flags link list
 * changes to next-page prefetching and to the empty state. getOrCreateView builds the view lazily,
 * the first visibility change starts the first refresh, and releaseFeed undoes the registrations.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.opera.app.sports.R
import com.opera.app.sports.ads.AdCard
import com.opera.app.sports.ads.AdsFacade
import com.opera.app.sports.ads.AdFeed
import com.opera.app.sports.ads.positioner.FeedsPositionerFactory.ConfigProvider
import com.opera.app.sports.custom_views.CustomRefreshFooter
import com.opera.app.sports.tab.feed.FeedViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class FeedPageBase(context: Context, args: FeedTab, pageLifecycle: Lifecycle, holderCreator: AdHolderCreator, model: FeedViewModel):PageBase(args, pageLifecycle, model), VisibilityListener {
    // Smooth scroller used to bring the feed back to its first item
    class FeedSpanSizeLookup(context: Context) : LinearSmoothScroller(context) {
        /**
         * Returns 100 ms for any distance, so each scroll step takes the same time however far the
         * target is.
         */
        override fun calculateTimeForScrolling(dx: Int): Int {
            return 100
        }
        /**
         * -1 is LinearSmoothScroller.SNAP_TO_START, so the target item ends with its top at the
         * top of the list.
         */
        override fun getVerticalSnapPreference(): Int {
            return -1
        }
    }

    val context: Context
    val dataSource: PageLoader
    /**
     * Set in init only when the page implements AdsEnabled; createContentView relies on that with
     * !!.
     */
    var adsPresenter: AdFeed? = null
    val feedItems: FeedList
    var rootView: View? = null
    var refreshLayout: SmartRefreshLayout? = null
    var footer: CustomRefreshFooter? = null
    var recyclerView: RecyclerView? = null
    /**
     * Added as a lifecycle observer once, when the view is first built, and removed in
     * releaseFeed.
     */
    val refreshListener: ListenerDelegate = ListenerDelegate(this)
    /**
     * One scroller is created on first use and reused; resetScrollOffset sets its target before
     * each scroll.
     */
    val lazyState: LazyValue<RecyclerView.SmoothScroller> = LazyValue.create { FeedSpanSizeLookup(context) }
    /**
     * Gates next-page prefetching: onLoadMoreResult clears it when a page comes back failed or
     * empty, and the list observer sets it again once real items are inserted.
     */
    var showingContent = true
    /**
     * Non-null only while a wait for reconnection is registered, so no more than one is added.
     */
    var networkListener: NetworkStateMonitor.StateListener? = null

    /**
     * Set by the first visibility change or by any refresh request, and never cleared here, so
     * later visibility changes don't refresh again.
     */
    var refreshRequested = false
    /**
     * True while showEmptyState swaps the placeholder, so the list observer ignores those changes
     * and doesn't post another showEmptyState.
     */
    var updating = false
    val scrollTracker: ScrollListenerGroup = ScrollListenerGroup()
    /**
     * The holder creator given to the adapter: the ads presenter's default factory on ad pages,
     * otherwise the one passed in.
     */
    val feedModel: AdHolderCreator

    /**
     * Either direction of change counts, so even becoming hidden first triggers the first refresh.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if(!refreshRequested) {
            refreshRequested = true
            startRefresh()
        }
    }

    /**
     * Loads the next page when a content item (not an ad or the empty-state placeholder) among the last five is
     * reached. E.g. with 20 items, index 16 (20-16=4) loads and index 15 (5) does not. Items
     * missing from the snapshot are ignored.
     */
    final override fun onVisibilityChanged(item: ListItem?, loading: Boolean) {
        if (loading &&
            item is Item &&
            item !is AdCard &&
            item !is FeedPlaceholderItem &&
            showingContent) {
            val feedItems = this.feedItems
            // indexOf uses equals, so with duplicates the first match decides the distance to the
            // end.
            val index = feedItems.items.indexOf(item)
            if (index < 0) {
                return
            }
            if (feedItems.size() - index >= 5) {
                return
            }
            feedItems.loader.load(PageLoader.Action.LOAD_MORE, null)
        }
    }

    /**
     * Unregisters in the reverse order of setup; clearing networkListener also lets a later
     * offline failure register a new wait.
     */
    override fun releaseFeed() {
        lifecycle.removeObserver(refreshListener)
        feedItems.release()
        // Detaching the adapter stops the RecyclerView from holding the released list.
        recyclerView?.setAdapter(null as RecyclerView.Adapter<RecyclerView.ViewHolder>?)
        if (networkListener != null) {
            AppServices.getNetworkStateMonitor().removeListener(networkListener!!)
            networkListener = null
        }
    }

    /**
     * Called from the constructor after dataSource is set, so an override can use dataSource but
     * runs before the subclass's own properties are initialised.
     */
    open fun createFeedList(): FeedList = FeedList(dataSource)
    /**
     * Also called from the constructor, before feedItems exists.
     */
    open fun createDataSource(args: FeedTab): PageLoader {
        return PageLoader(args)
    }
    open fun createContentView(): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.feed_page_refresh_layout, null as ViewGroup?)
        val layout = rootView.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout
        recyclerView = layout.findViewById<View>(R.id.recyclerView) as RecyclerView

        val innerLayoutManager = LinearLayoutManager(context)
        innerLayoutManager.orientation = RecyclerView.VERTICAL
        innerLayoutManager.recycleChildrenOnDetach = true
        val rv = recyclerView!!
        rv.layoutManager = innerLayoutManager
        rv.itemAnimator = FeedItemAnimator.create(AppServices.getAppContext().resources)
        // On ad pages the presenter, built around feedItems in init, is the data source, so ads
        // are mixed in; otherwise the list is used as is.
        rv.adapter = ConcatenatedAdapter(
            if (this is AdsEnabled) adsPresenter!! else feedItems,
            feedModel,
            visibilityTracker
        )
        rv.addOnScrollListener(scrollTracker)
        setupRecyclerView(rv)
        layout.setEnableLoadMore(true)
        layout.setEnableAutoLoadMore(true)
        layout.setDragRate(1.5f)
        // Uses requestRefresh, not startRefresh, because startRefresh would call autoRefresh on a
        // layout that is already refreshing.
        layout.setOnRefreshListener { requestRefresh() }
        // Footer load-more and the near-end prefetch in onVisibilityChanged request the same
        // LOAD_MORE action.
        layout.setOnLoadMoreListener { feedItems.loader.load(PageLoader.Action.LOAD_MORE, null) }
        layout.setEnableAutoLoadMore(true)
        footer = layout.findViewById<View>(R.id.footer) as CustomRefreshFooter
        refreshLayout = layout
        return rootView
    }
    open fun setupRecyclerView(list: RecyclerView) {
        throw NullPointerException()
    }

    /**
     * Builds the view and adds the lifecycle observer only on the first call; later calls return
     * the same view.
     */
    fun getOrCreateView(): View {
        if (rootView == null) {
            rootView = createContentView()
            lifecycle.addObserver(refreshListener)
        }
        return rootView!!
    }

    // True when the feed holds at least one item besides a placeholder row (FeedPlaceholderItem)
    fun hasFeedItems(): Boolean {
        val items = this.feedItems.items
        // A null list counts as having no items.
        if (items != null) {
            for (bv in items) {
                if (bv !is FeedPlaceholderItem) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Runs on the first visibility change and from the placeholder's retry button; the header
     * animation is shown only once the view exists.
     */
    fun startRefresh() {
        val refreshLayout = this.refreshLayout
        if (refreshLayout != null) {
            // Drags to the midpoint of the header's trigger and maximum drag rates.
            refreshLayout.autoRefresh(0)
        }
        requestRefresh()
        System.currentTimeMillis()
    }

    fun requestRefresh() {
        // Marks the first refresh as done, so a refresh started before the page is shown keeps
        // visibility from starting another.
        this.refreshRequested = true
        this.feedItems.loader.load(PageLoader.Action.REFRESH, null)
    }

    /**
     * Does nothing until the view and its layout manager exist.
     */
    fun resetScrollOffset() {
        val recyclerView = this.recyclerView
        if (recyclerView != null && recyclerView.layoutManager != null) {
            val layoutManager = recyclerView.layoutManager
            this.lazyState.get().targetPosition = 0
            layoutManager!!.startSmoothScroll(this.lazyState.get())
        }
    }

    /**
     * Keeps at most one placeholder row (FeedPlaceholderItem): an equal one already present returns early,
     * otherwise the old one is removed and the new one appended.
     */
    fun showEmptyState(type: Int) {
        val feedItems = this.feedItems
        val oldEmptyState = feedItems.items.find { it is FeedPlaceholderItem }
        val appContext: Context = AppServices.getAppContext()
        val emptyState = IdentifiedRequest(
            EmptyStates.iconRes(type),
            appContext.getString(EmptyStates.messageRes(type)),
            if (EmptyStates.hasRetry(type)) appContext.getString(R.string.try_again_empty_page_guide) else null,
            IdentifiedRequest.RetryListener { startRefresh() },
            EmptyStates.hasRetry(type)
        )
        // Compared with ==, so whether an equal placeholder is kept depends on the equals of these
        // types.
        if (emptyState == oldEmptyState) {
            return
        }
        this.updating = true
        if (oldEmptyState != null) {
            val main = feedItems
            val index = main.items.indexOf(oldEmptyState)
            if (index >= 0) {
                // The row is removed straight from the backing list, so removal is reported to the
                // observers by hand.
                main.items.subList(index, index + 1).clear()
                main.observers.onItemRangeRemoved(index, 1)
            }
        }
        // The new placeholder is appended at the end of the list.
        feedItems.add(emptyState)
        this.updating = false
    }

    init {
        val pageBase = this
        this.context = context
        // The data source is created first, because the default createFeedList builds the list on
        // top of it.
        val dataSource = createDataSource(args)
        this.dataSource = dataSource
        dataSource.listeners.add(object : PageLoader.Listener<Item> {
            override fun onRefreshResult(result: NewsBarResult<Item>) {
                // Ends the header animation for every result, aborted loads included.
                pageBase.refreshLayout?.finishRefresh(result.success)
                // The new page replaces the list from its first item: the list shows it from the top (a refresh
                // starts there, and the items shown before are gone).
                if (result.success) pageBase.recyclerView?.scrollToPosition(0)
                // Computed before the abort check: a failure, or a success with no items, shows
                // the placeholder only when the list has nothing but placeholders.
                val showEmpty =
                    (!result.success || result.items!!.isEmpty()) && !pageBase.hasFeedItems()
                // E.g. a success with no items on an empty list keeps type 1; a failure whose
                // error has ordinal 0 gives 3, any other error gives 4, and a failure while the
                // list still has content keeps 1.
                var emptyType = 1
                if (!result.success) {
                    val itemStatus: LoadError? = result.error
                    // An aborted load leaves the list and placeholder as they are.
                    if (itemStatus == LoadError.ABORTED) {
                        return
                    }
                    // Offline only when the error is a connection error and the monitor also
                    // reports no connection.
                    val offline =
                        itemStatus == LoadError.CONNECTION_ERROR && !AppServices.getNetworkStateMonitor().getState().isConnected()
                    // The toast is shown only while the page is visible.
                    if (offline && pageBase.visible) {
                        (AppServices.toaster.get() as Toaster).show(pageBase.context, R.string.no_network_tip)
                    }
                    emptyType = if (showEmpty && itemStatus != null) {
                        if (itemStatus.ordinal != 0) 4 else 3
                    } else {
                        1
                    }
                    // Registered at most once; it stays registered, refreshing on each reconnect,
                    // until releaseFeed removes it.
                    if (emptyType == 3 && offline && pageBase.networkListener == null) {
                        val stateListener =
                            NetworkStateMonitor.StateListener { state ->
                                if (state.isConnected()) {
                                    pageBase.requestRefresh()
                                }
                            }
                        pageBase.networkListener = stateListener
                        AppServices.getNetworkStateMonitor().addListener(stateListener)
                    }
                }
                if (showEmpty) {
                    pageBase.showEmptyState(emptyType)
                } else {
                    // The list has content or new items arrived, so any placeholder row is removed
                    // and reported by hand as in showEmptyState.
                    val feedItems = pageBase.feedItems
                    val emptyItem = feedItems.items.firstOrNull { it is FeedPlaceholderItem }
                    if (emptyItem != null) {
                        val main = feedItems
                        val index = main.items.indexOf(emptyItem)
                        if (index >= 0) {
                            main.items.subList(index, index + 1).clear()
                            main.observers.onItemRangeRemoved(index, 1)
                        }
                    }
                }
            }
            // A failed or empty load-more clears showingContent, which stops the next-page prefetch
            // until an insert with real items sets it again.
            override fun onLoadMoreResult(result: NewsBarResult<Item>) {
                val refreshLayout = pageBase.refreshLayout
                // Results that arrive before the view exists don't change showingContent or the
                // footer.
                if (refreshLayout != null) {
                    val hasMore = result.success && !result.items!!.isEmpty()
                    pageBase.showingContent = hasMore
                    val footer = pageBase.footer
                    if (footer != null) {
                        if (hasMore) {
                            footer.finishDelay = 0
                        } else {
                            // An empty or failed page keeps the footer's message up for 500 ms:
                            // "no content" when connected, otherwise the no-network tip.
                            footer.finishDelay = 500
                            footer.setFailedText(
                                pageBase.context.getString(
                                    if (AppServices.getNetworkStateMonitor().getState().isConnected()) R.string.no_content else R.string.no_network_tip
                                )
                            )
                        }
                    }
                    // Success finishes after what is left of 300 ms since the load began; failure at once.
                    pageBase.refreshLayout!!.finishLoadMore(hasMore)
                }
            }
        })
        val feedItems = createFeedList()
        this.feedItems = feedItems
        if (this is AdsEnabled) {
            // NewsFeedTab pages use the match ad config and also get a header ad config; other
            // pages get the plain feed config and no header provider.
            val isMatchPage = args is NewsFeedTab
            val facade: AdsFacade = AppServices.getAdsFacade()
            val configProvider: ConfigProvider
            if (isMatchPage) {
                // The providers are lambdas, so the facade is asked for its config only when a
                // provider is invoked.
                configProvider = ConfigProvider { facade.getMatchFeedAdConfig() }
            } else {
                configProvider = ConfigProvider { facade.getFeedAdConfig() }
            }
            var headerFactory: ConfigProvider? = null
            if (isMatchPage) {
                val facade2: AdsFacade =
                    AppServices.getAdsFacade()
                headerFactory = ConfigProvider { facade2.getMatchFeedHeaderAdConfig() }
            }
            // The presenter wraps feedItems and gets scrollTracker, which createContentView later
            // adds to the RecyclerView.
            val presenter = AppServices.getAdsFacade().createAdsPresenter(
                feedItems,
                holderCreator,
                configProvider,
                headerFactory,
                this.scrollTracker,
                ViewUtils.findActivity(context)
            )
            this.adsPresenter = presenter
            feedModel = presenter!!.defaultFactory.get() as AdHolderCreator
        } else {
            feedModel = holderCreator
        }
        // Added after the presenter exists, and ignores changes made while updating is set.
        feedItems.addObserver(object : ListObserver {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (pageBase.updating) {
                    return
                }
                if (pageBase.hasFeedItems()) {
                    // Posted to the main thread; this re-enables prefetching after a load-more
                    // turned it off.
                    MainThread.post { pageBase.showingContent = true }
                }
            }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                if (pageBase.updating) {
                    return
                }
                if (!pageBase.hasFeedItems()) {
                    // Posted to the main thread; type 1 is the same placeholder a successful but
                    // empty refresh shows.
                    MainThread.post { pageBase.showEmptyState(1) }
                }
            }
        })

    }
}
