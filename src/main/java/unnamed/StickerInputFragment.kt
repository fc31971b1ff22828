/*
 * Shows the sticker sets list, a grid for one selected set, and a create-sticker button whose
 * context menu picks or takes an image. Flows from ChatInputViewModel and StickerInputViewModel
 * drive the UI: the list contents, the selected set's grid and back button, whether back is
 * intercepted, and a placeholder when stickers may not be sent. A picked image is tracked as a
 * stats event and turned into a new sticker by the view model. Injection happens in onAttach
 * before super.onAttach, and the view model factory relies on it.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Point
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.opera.app.sports.R
import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.chat.ChatPermissions

import javax.inject.Inject

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class StickerInputFragment : BaseInjectedFragment(R.layout.hype_fragment_sticker_input) {

    private val chatViewModel: ChatInputViewModel by chatInputViewModels()
    /**
     * Lazy, so the injected factory is only read on first access, after onAttach has injected it.
     */
    private val viewModel: StickerInputViewModel by viewModels {
        viewModelFactory.create(this, arguments, defaultViewModelProviderFactory)
    }

    @Inject lateinit var imageLoader: ImageUrlBuilder
    @Inject lateinit var viewModelFactory: ViewModelFactoryProvider

    private var binding: HypeFragmentStickerInputBinding by autoCleared()
    /**
     * Back here only clears the selected set, returning from the set grid to the list; it starts
     * disabled, see BackPressedCallback.
     */
    private val backPressedCallback = BackPressedCallback {
        if (viewModel.selectedStickerSet.value != null) {
            viewModel.selectedStickerSet.value = null
        }
    }

    private val imagePicker = object : ImagePicker(this, Point(1200, 1200), onPicked = picked@{ uri, result ->
        uri ?: return@picked
        val editorStats: ImageEditorStats? = result?.getParcelableExtraCompat(
            "image-editor-stats", ImageEditorStats::class.java)
        val stickerInfo: StickerInfo? = result?.getParcelableExtraCompat(
            "sticker-info", StickerInfo::class.java)
        // With no sticker info the image counts as transparent, so the event's first flag is
        // false.
        val isTransparent = stickerInfo?.isTransparent ?: true

        // Cutout is reported separately; for example, only cropUsed true gives interactions =
        // true, and only cutoutUsed true gives false.
        val interactions = editorStats != null &&
            (editorStats.stickerUsed || editorStats.drawingUsed || editorStats.textUsed || editorStats.cropUsed)

        val source = StatsEvent.Sticker.ImageEdited(
            !isTransparent, editorStats?.cutoutUsed == true, interactions)

        viewModel.stats.track(source)
        viewModel.createNewSticker(uri, isTransparent)
    }) {
        // Runs as the editor is launched: logs EditorOpened and passes a tools list holding only
        // CUTOUT.
        override fun configureIntent(intent: Intent) {
            viewModel.stats.track(StatsEvent.Sticker.EditorOpened)
            intent.putParcelableArrayListExtra(
                "tools", arrayListOf(EditorTool.CUTOUT))
        }
    }

    override fun onAttach(context: Context) {
        // Must precede super.onAttach so the injected fields exist before anything reads them.
        AppComponentHolder.component().injectStickerInputFragment(this)
        super.onAttach(context)

        // Registered with this fragment as lifecycle owner, so the dispatcher drops it when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        view: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // Only the create-sticker button gets the pick/take image menu; other views use the
        // default.
        if (view.id == R.id.hype_stickers_create_new) {
            requireActivity().menuInflater.inflate(
                R.menu.hype_context_pick_image_for_sticker, menu)
        } else {
            super.onCreateContextMenu(menu, view, menuInfo)
        }
    }

    /**
     * Returning true marks the item as handled; unknown items fall through to super.
     */
    override fun onContextItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.hype_action_pick_image_for_sticker -> {
            imagePicker.pickImage()
            true
        }
        R.id.hype_action_take_image_for_sticker -> {
            imagePicker.takeImage()
            true
        }
        else -> super.onContextItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses the fragment scope, not the view scope, so the value is kept across view
        // recreation. combine waits for both flows to emit, then recomputes on each change; a
        // NO_USER_MEDIA mode yields false whatever the permissions.
        chatViewModel.accessMode
            .combine(chatViewModel.permissions) { mode, permissions ->
                viewModel.canCreateSticker.value = mode != ChatInfo.ChatInputAccessMode.NO_USER_MEDIA
                    && ChatPermissions.sendUserMedia in permissions
            }.launchIn(lifecycleScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = HypeFragmentStickerInputBinding.bind(view)

        run {
            binding.stickerRecyclerView.addItemDecoration(LinearDividersAndMarginsDecoration(
                dividerDrawable = ContextCompat.getDrawable(
                    requireContext(), R.drawable.hype_separator)!!,
                rowsProvidingDividers = intArrayOf(
                    R.layout.hype_row_stickers,
                    R.layout.hype_stickers_create_btn_wide)))
        }

        // Sticker taps preview the sticker, header taps go to the view model, and the create
        // button opens the image context menu.
        val adapter = StickerSetsAdapter(
            imageLoader,
            PreviewMediaFunction(chatViewModel),
            StickerHeaderClickFunction(this),
            CreateStickerFunction(this))
        binding.stickerRecyclerView.adapter = adapter
        binding.stickerSetBackBtn.setOnClickListener {
            // Called directly, so the button clears the selection even while the callback is
            // disabled.
            backPressedCallback.handleOnBackPressed()
        }

        // Each emitted list of sets becomes a new item list submitted to the adapter.
        val stickerListCollector = StickerListCollector(adapter, this@StickerInputFragment, view)
        viewModel.stickerSets
            .onEach { stickerListCollector.emit(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.uiActions
            .observeWithLifecycle(viewLifecycleOwner, UiActionListener(::invokeUiAction))

        // System back is intercepted only while the input bar is not Hidden and a set is selected;
        // otherwise back gets its default handling.
        chatViewModel.inputBarState.combine(viewModel.selectedStickerSet) { m, s ->
            backPressedCallback.isEnabled = m != ChatInputViewModel.InputBarState.Hidden && s != null
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each non-null selection builds a fresh grid adapter over that set's stickers, and null
        // hides the grid and back button.
        viewModel.selectedStickerSet
            .onEach { set ->
                set?.let {
                    binding.stickerSetBackBtn.visibility = View.VISIBLE
                    binding.stickerSetRecyclerView.visibility = View.VISIBLE

                    binding.stickerSetBackBtn.text = it.set.title

                    binding.stickerSetRecyclerView.adapter = StickersAdapter(
                        imageLoader,
                        set.stickers,
                        PreviewMediaFunction(chatViewModel),
                        StickersAdapter.Layout.GRID)
                }

                if (set == null) {
                    binding.stickerSetBackBtn.visibility = View.GONE
                    binding.stickerSetRecyclerView.visibility = View.GONE
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        run {
            // Set once; its visibility follows displayedChild below.
            binding.placeholder.message.setText(R.string.hype_sending_stickers_not_allowed)
        }

        chatViewModel.permissions
            .onEach {
                val view = binding.root
                // Child 1 is shown while sending stickers is not allowed.
                view.displayedChild = when (ChatPermissions.sendStickers in it) {
                    true -> 0
                    false -> 1
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun invokeUiAction(action: StickerInputViewModel.UiAction) {
        // Only SaveFailed produces feedback; other actions are ignored here.
        if (action is StickerInputViewModel.UiAction.SaveFailed) {
            Toast.makeText(requireContext(), R.string.hype_sticker_save_error, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Copies the sets into a list in iteration order.
     */
    internal fun SetItemsCollector(
        resources: Resources,
        stickerSets: Iterable<StickerSetWithStickers>
    ): List<Any> =
        sequence<Any> {
            yieldAll(stickerSets)
        }.toList()

    /**
     * Read by StickerHeaderClickFunction to forward header clicks.
     */
    internal val stickerInputViewModel: StickerInputViewModel
        get() = viewModel

    internal companion object

    private class BackPressedCallback(
        private val onBackPressed: () -> Unit
    ) : OnBackPressedCallback(false) {

        override fun handleOnBackPressed() {
            onBackPressed.invoke()
        }
    }
}
