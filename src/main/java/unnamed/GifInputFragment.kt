/*
 * Shows a two-column staggered grid of paged Tenor GIFs inside a chat input and sends a tapped
 * item to viewModel.select. The GifInputViewModel is shared with the nearest ChatInputFragment
 * ancestor. Permissions from the parent ChatInputViewModel set inputFocused, which switches the
 * root between the grid and a placeholder message. When the gifs state becomes Loaded, its paging
 * flow is piped into GifAdapter. Scroll and load-state callbacks write the searching, loadingMore
 * and failed flags back to the view model. Injection in onAttach must finish before any injected
 * field is read.
 */
package unnamed

import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.opera.app.sports.R
import com.opera.hype.chat.ChatInputFragment
import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.chat.ChatPermissions
import com.opera.hype.gif.TenorGifMediaData
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class GifInputFragment :
    BaseFragment(R.layout.hype_gif_input_fragment),
    ContentSource {

    @Inject lateinit var listener: GifInputViewModel.Factory

    @Inject lateinit var gifLoader: GifLoader

    internal var binding: HypeGifInputFragmentBinding by autoCleared()

    internal val parentViewModel: ChatInputViewModel by chatInputViewModels()

    /**
     * Holds the coroutine that feeds the current paging flow into the adapter, so it can be
     * cancelled when a new gifs state arrives.
     */
    private var loadJob: Job? = null

    // The view model is scoped to the closest enclosing chat input fragment
    private val viewModel: GifInputViewModel by viewModels(
        ownerProducer = {
            var parent = requireParentFragment()
            while (parent !is ChatInputFragment) {
                // Walks up one level per pass; requireParentFragment throws if the chain ends
                // before a ChatInputFragment is found.
                parent = parent.requireParentFragment()
            }
            parent
        },
        factoryProducer = { GifViewModelFactory(this) }
    )

    override fun getCanSend(): StateFlow<Boolean> = viewModel.canSend

    override fun getName(): String {
        return getString(R.string.hype_rich_content_drawer_search_gifs)
    }

    private val gifAdapter = GifAdapter()

    override fun onAttach(context: Context) {
        // Fills the lateinit fields before super.onAttach, because reading them before injection
        // throws UninitializedPropertyAccessException.
        AppComponentHolder.component().injectGifInputFragment(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collected on the fragment's lifecycleScope rather than the view's, so inputFocused stays
        // current even while no view exists.
        parentViewModel.permissions.onEach {
            viewModel.inputFocused.value = UtilityFunctions.hasPermission(
                it,
                ChatPermissions.sendGifs
            )
        }.launchIn(lifecycleScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = HypeGifInputFragmentBinding.bind(view)

        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        val footer =
            RetryFooterAdapter { gifAdapter.retry() }
        // The footer follows the adapter's append load state, and its retry action asks the
        // adapter to repeat the failed page load.
        binding.recyclerView.adapter = gifAdapter.withLoadStateFooter(footer)

        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // True while the grid is dragging or settling, and false once it comes to
                    // rest.
                    viewModel.searching.value = newState != RecyclerView.SCROLL_STATE_IDLE
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false only at the bottom edge, so reaching the
                    // last row sets loadingMore to true.
                    viewModel.loadingMore.value = !binding.recyclerView.canScrollVertically(1)
                }
            }
        )

        // Looks the indices up from the layout, so reordering the switcher's children needs no
        // code change here.
        val gIndex = binding.viewSwitcher.indexOfChild(binding.recyclerView)
        val lIndex = binding.viewSwitcher.indexOfChild(binding.loadingSpinner)

        gifAdapter.addLoadStateListener {
            when (it.refresh) {
                is LoadState.Loading -> binding.viewSwitcher.displayedChild = lIndex
                is LoadState.NotLoading -> binding.viewSwitcher.displayedChild = gIndex
                is LoadState.Error -> {}
            }
            viewModel.failed.value = it.refresh is LoadState.Error
        }

        viewModel.gifs.onEach {
            // Stops the previous submission first, so two paging flows never feed the adapter at
            // once.
            loadJob?.cancel()
            if (it is GifInputViewModel.GifsState.Loaded) {
                binding.viewSwitcher.displayedChild = gIndex
                loadJob =
                    viewLifecycleOwner.lifecycleScope.launch {
                        // collectLatest cancels submitData for an older PagingData as soon as a
                        // newer one is emitted.
                        it.gifs.collectLatest(gifAdapter::submitData)
                    }
            } else if (it is GifInputViewModel.GifsState.Initial) {
                binding.viewSwitcher.displayedChild = lIndex
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.placeholder.message.setText(R.string.hype_sending_gifs_not_allowed)

        // Shows child 0 when the sendGifs permission is held and child 1, the placeholder,
        // otherwise.
        viewModel.inputFocused.onEach { binding.root.displayedChild = if (it) 0 else 1 }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    inner class GifAdapter :
        PagingDataAdapter<TenorGifMediaData, GifViewHolder>(TenorGifDiffCallback()) {

        override fun onBindViewHolder(holder: GifViewHolder, position: Int) {
            val item = getItem(position)!!
            holder.gifViewHelper.bindVariant(gifLoader.selectVariant(item, true))
            holder.binding.root.setOnClickListener { viewModel.select(item) }
        }

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): GifViewHolder {
            return GifViewHolder(
                GifItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onViewRecycled(holder: GifViewHolder) {
            // Stops a GIF load still in flight, so a recycled holder is not later filled with the
            // previous item's image.
            holder.gifViewHelper.loadGifJob?.cancel()
        }
    }

    inner class GifViewHolder(val binding: GifItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Loads run in the view lifecycle scope, so they end when the fragment's view is
         * destroyed.
         */
        val gifViewHelper =
            GifItemUi(
                binding = binding,
                gifLoader = gifLoader,
                loadGifScope = viewLifecycleOwner.lifecycleScope,
                placeholderRes = R.drawable.hype_gif_grid_placeholder,
                padding = resources.getDimensionPixelSize(R.dimen.hype_chat_input_grid_padding)
            )
    }

    companion object
}
