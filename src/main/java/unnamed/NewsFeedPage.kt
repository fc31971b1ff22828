package unnamed

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.tab.feed.FeedViewModel

/** The news tab's feed page: the articles of [NewsFeedTab] with in-feed ads. */
class NewsFeedPage(
    context: Context,
    args: NewsFeedTab,
    pageLifecycle: Lifecycle,
    holderCreator: AdHolderCreator,
    model: FeedViewModel,
) : FeedPageBase(context, args, pageLifecycle, holderCreator, model), AdsEnabled {

    /** The list needs nothing beyond what FeedPageBase sets up. */
    override fun setupRecyclerView(list: RecyclerView) {}
}
