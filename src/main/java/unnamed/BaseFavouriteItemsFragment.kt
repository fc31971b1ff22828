/*
 * Base fragment for a pull-to-refresh list of favourite items, where subclasses supply the adapter
 * and set up the recycler view. onViewCreated passes the recycler container to setupRecyclerView,
 * wires the swipe gesture to loadFavouriteItems, and starts one load unless isDataLoaded is
 * already true. Each load runs in the view lifecycle scope, asks the parent-scoped view model to
 * refresh, stores the result in isDataLoaded and hides the spinner.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.favourites.FootballFavouriteItemsViewModel
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlinx.coroutines.launch

abstract class BaseFavouriteItemsFragment : BaseFragment() {

    protected var isDataLoaded = false

    protected lateinit var navigator: FootballNewsNavigator

    @Inject
    lateinit var picasso: Picasso

    protected lateinit var config: FootballScoresConfig

    /**
     * Scoped to the parent fragment, so fragments under the same parent share one instance.
     */
    private val favouriteItemsViewModel: FootballFavouriteItemsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    internal val footballViewModel: FootballViewModel by activityViewModels()

    private var binding: FragmentFavouriteItemsBinding by bindToViewLifecycle { }

    protected abstract fun createAdapter(): SubscriptionSource

    protected abstract fun setupRecyclerView(recyclerView: FootballRecyclerViewBinding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            FragmentFavouriteItemsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView(binding.recyclerViewContainer)
        binding.swipeRefresh.setOnRefreshListener {
            viewLifecycleOwner.lifecycleScope.launch {
                loadFavouriteItems()
            }
        }
        // isDataLoaded lives on the fragment, not the view, so a recreated view skips the initial
        // load once one has succeeded.
        if (!isDataLoaded) {
            viewLifecycleOwner.lifecycleScope.launch {
                loadFavouriteItems()
            }
        }
    }

    /**
     * Refreshes the subscribed items through the repository; the pull-to-refresh spinner stops
     * whatever the outcome.
     */
    internal suspend fun loadFavouriteItems() {
        // A false result leaves the flag unset, so the next onViewCreated loads again.
        isDataLoaded = favouriteItemsViewModel.refreshSubscribedListUseCase()
        binding.swipeRefresh.isRefreshing = false
    }

    open fun onPostBind() {
    }
}
