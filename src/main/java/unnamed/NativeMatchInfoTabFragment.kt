/*
 * Shows a match's info tab as one scrolling list of info items, then news articles, then a footer.
 * onViewCreated joins the three adapters in a ConcatAdapter. It then collects three view-model
 * flows, each feeding one adapter or the footer's loading row. Tapping an article builds a
 * NewsFeedArticle from it and opens it through OpenUrlOperation. picasso must be assigned before
 * onViewCreated runs, because both list adapters take it there.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.opera.android.apexfootball.matchdetails.NativeMatchDetailsFragment
import com.opera.android.apexfootball.matchdetails.tabs.info.NativeMatchInfoTabViewModel
import com.opera.app.sports.api.ArticleDetailUris
import com.opera.app.sports.api.BaseArticle
import com.opera.app.sports.api.NewsFeedArticle
import com.opera.app.sports.browser.OpenUrlOperation
import com.squareup.picasso.Picasso
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.net.MalformedURLException
import java.net.URL

class NativeMatchInfoTabFragment : NativeMatchInfoTabBase() {
    internal val viewModel by viewModels<NativeMatchInfoTabViewModel>()
    /**
     * The cast runs on first use, not at creation, so it fails only when this fragment is hosted
     * by some other parent and the tab selector is first used.
     */
    private val parentViewModel by lazy {
        MatchDetailsTabSelector((parentFragment as NativeMatchDetailsFragment)::setCurrentTab)
    }
    lateinit var binding: MatchInfoTabBinding
    /**
     * lateinit: reading it in onViewCreated before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var picasso: Picasso
    lateinit var newsAdapter: ArticleAdapter
    lateinit var itemsAdapter: TabsAdapter
    lateinit var newsFooterAdapter: NewsFooterAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = MatchInfoTabBinding.bind(view)
        itemsAdapter = TabsAdapter(this, picasso, parentViewModel)

        newsAdapter = ArticleAdapter(picasso) { article ->
            viewModel.newsClickTracker.onClick()
            val articleId = article.articleId
            MatchKey.of(viewModel.matchId).toString()
            val newsId = article.newsId
            val articleUrl = article.clickUrl
            // If the configured host is not a valid URL, the detail link becomes the parse of an
            // empty string instead of failing the click.
            val detailUri = try {
                ArticleDetailUris.build(URL(AppServices.settings().getString("article_detail_host")), newsId)
            } catch (e: MalformedURLException) {
                Uri.parse("")
            }
            val emptyUri = Uri.parse("")
            val openType = BaseArticle.OpenType.fromString(article.openType)
            val articleUri = Uri.parse(articleUrl)
            val imageUrl = article.thumbnailImageUrl
            val imageUri = if (imageUrl != null) Uri.parse(imageUrl) else null
            // Arguments are positional. The article id, open type, detail and article URIs,
            // thumbnail and news id come from the tapped article. Every other argument is a fixed
            // literal, zero or null.
            val newsFeedArticle = NewsFeedArticle(
                "",
                "normal",
                "",
                articleId,
                null,
                null,
                emptyUri,
                openType,
                detailUri,
                articleUri,
                null,
                0L,
                null,
                imageUri,
                newsId,
                null,
                null,
                null,
                0L
            )
            OpenUrlOperation.openArticle(
                newsFeedArticle,
                OpenUrlOperation.Origin.FOOTBALL
            )
        }
        newsFooterAdapter = NewsFooterAdapter(ClickHandler(this, 12))

        // Order sets the layout: info items first, news below them, footer last.
        binding.recyclerView.adapter = ConcatAdapter(itemsAdapter, newsAdapter, newsFooterAdapter)

        // Collecting in the view lifecycle scope stops these updates when the view is destroyed,
        // while the fragment itself may live on.
        viewModel.newsFlow.onEach { newsAdapter.submitList(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.matchInfoElements.onEach { itemsAdapter.submitList(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.seeMoreVisibleFlow.onEach { setFooterLoading(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Showing is applied at once, but hiding waits 500 ms. With true then false, the row is
     * inserted immediately and removed half a second later. The delay also holds back later values
     * from this flow until it ends. The adapter is notified only when the flag actually changes,
     * so a repeated value does nothing. The notification covers one row at index 1 of the footer
     * adapter.
     */
    private suspend fun setFooterLoading(show: Boolean) {
        if (!show) {
            delay(500)
        }
        newsFooterAdapter.let {
            if (it.isLoading != show) {
                it.isLoading = show
                if (show) it.notifyItemRangeInserted(1, 1)
                else it.notifyItemRangeRemoved(1, 1)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
