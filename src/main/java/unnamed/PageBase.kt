package unnamed

import androidx.lifecycle.Lifecycle
import com.opera.app.sports.tab.feed.FeedViewModel

/**
 * A page of a tab: what it shows ([args]), the lifecycle of the screen hosting it, and the
 * view model its items reach through the holders' [ViewRecycling] session, if it has one (the page is its
 * controller, and, when it is a [VisibilityListener], told of each item's visibility).
 */
abstract class PageBase(
    @JvmField val args: PageContext,
    @JvmField val lifecycle: Lifecycle,
    @JvmField val feedViewModel: FeedViewModel?,
) : FeedController {

    /** Whether the user can see the page; changed by [setUserVisible]. */
    @JvmField
    var visible = false

    @Suppress("LeakingThis")
    @JvmField
    val visibilityTracker: ViewRecycling = ViewRecycling(null, this, this as? VisibilityListener)

    /** Called each time [visible] changes. */
    open fun onVisibilityChanged(visible: Boolean) {}

    fun setUserVisible(visible: Boolean) {
        if (this.visible == visible) return
        this.visible = visible
        onVisibilityChanged(visible)
    }

    /** The feed's name, reported as the origin of its items' impressions and clicks. */
    override fun getOriginName(): String? = args.name()

    /** Releases what the page registered; the page is not used afterwards. */
    open fun releaseFeed() {}
}
