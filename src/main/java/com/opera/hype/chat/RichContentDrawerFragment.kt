/*
 * Hosts a four-page tabbed drawer of emoji, sticker, GIF and meme pickers and ties its controls to
 * a shared ChatInputViewModel. onViewCreated binds the views, builds the pager and tab icons,
 * forwards page changes and button clicks to the view model, and collects view-model flows in the
 * view lifecycle scope to update the search button, bottom bar, sticker badge and background blur.
 * While blurring is enabled, a draw listener snapshots the blurContent view at most once per 100
 * ms, blurs it off the main thread and emits the bitmap into the view model's background flow.
 * Low-memory devices blur one frame instead. Injection runs in onAttach, so the injected fields
 * are set before onViewCreated uses them.
 */
package com.opera.hype.chat

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.Keep
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.renderscript.Toolkit
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseFragment
import unnamed.ContentType
import unnamed.DispatcherProvider
import unnamed.GifInputFragment
import unnamed.LowMemoryDetector
import unnamed.MemeInputFragment
import unnamed.RichContentDrawerBinding
import unnamed.StickerInputFragment
import unnamed.AppComponentHolder
import unnamed.logger
import unnamed.chatInputViewModels

@Keep
class RichContentDrawerFragment :
    BaseFragment(R.layout.hype_rich_content_drawer_fragment) {

    /**
     * Receives tab selections, input actions and search clicks, supplies the search, badge and
     * blur state, and takes the blurred background frames.
     */
    internal val viewModel: ChatInputViewModel by chatInputViewModels()

    /**
     * Read each time blurring is enabled to choose between one blurred frame and a stream of
     * frames.
     */
    @Inject
    lateinit var deviceSpecs: LowMemoryDetector

    /**
     * Supplies the default dispatcher that runs the blur off the main thread.
     */
    @Inject
    lateinit var dispatchers: DispatcherProvider

    /**
     * Time in milliseconds of the last requested blurred frame; 0 lets the next draw pass the
     * throttle at once.
     */
    private var lastRenderedAt: Long = 0

    override fun onAttach(context: Context) {
        AppComponentHolder.component().injectRichContentDrawerFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val views = RichContentDrawerBinding.bind(view)

        // One listener instance is built per view, so the same object can be added and later
        // removed.
        val blurContentFrameStreamer = streamBlurContentFrames(views.blurContent)
        val pagerAdapter = ContentPagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle
        )

        with(views.pager) {
            // Keeps up to two pages on each side of the current one alive, so from page 1 or 2 all
            // four pages can exist at once.
            offscreenPageLimit = 2
            adapter = pagerAdapter
            // Swiping is off, so pages change only through the tabs.
            isUserInputEnabled = false
        }
        TabLayoutMediator(views.tabs, views.pager) { tab, position ->
            tab.setCustomView(R.layout.hype_input_rich_content_tab_icon)
            // Positions follow the same order as createFragment; any position above 3 throws.
            val iconRes = when (position) {
                0 -> R.drawable.hype_tab_emojis
                1 -> R.drawable.hype_tab_stickers
                2 -> R.drawable.hype_tab_gifs
                3 -> R.drawable.hype_tab_memes
                else -> throw ArrayIndexOutOfBoundsException(position)
            }
            val icon = VectorDrawableCompat.create(resources, iconRes, requireContext().theme)!!
            tab.icon = icon
            // Tinting with the tab layout's icon tint list makes the icon follow the selected and
            // unselected colours.
            DrawableCompat.setTintList(icon, views.tabs.tabIconTint)
        }.attach()

        views.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Relies on the ContentType order matching the pager positions.
                val item = ContentType.values()[position]
                // Only the GIF tab looks up the existing GifInputFragment among the child
                // fragments; every other tab passes null.
                val gifInputFragment = if (item == ContentType.GIFS) {
                    childFragmentManager.fragments.firstOrNull { it is GifInputFragment } as GifInputFragment
                } else {
                    null
                }
                viewModel.onTabSelected(item, gifInputFragment)
            }
        })

        views.deleteButton.setOnClickListener {
            viewModel.onAction(ChatInputViewModel.InputAction.Backspace)
        }
        views.searchButton.setOnClickListener {
            viewModel.inputBarState.value = ChatInputViewModel.InputBarState.Search
            viewModel.onSearchClicked()
        }

        val searchButtonVisibility = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.hype_rich_content_drawer_search_button_visibility)

        viewModel.searchButtonVisible.onEach { visible ->
            TransitionManager.endTransitions(views.content)
            TransitionManager.beginDelayedTransition(views.content, searchButtonVisibility)
            views.searchButton.visibility = if (visible) View.VISIBLE else View.GONE
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.searchButtonText.onEach { text ->
            views.searchButton.text = text
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The bottom bar hides only when the state is Search and search is active; Search with an
        // inactive search leaves it visible.
        combine(viewModel.isSearchActive, viewModel.inputBarState) { active, state ->
            views.bottomBar.visibility =
                if (state == ChatInputViewModel.InputBarState.Search && active) View.GONE
                else View.VISIBLE
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.showStickersBadge.onEach { show ->
            val tab = views.tabs.getTabAt(1)?.customView!!
            val stickersBadge = ViewCompat.requireViewById<View>(tab, R.id.badge)
            stickersBadge.visibility = if (show) View.VISIBLE else View.GONE
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Enabling on a normal device resets the throttle and attaches the listener; disabling
        // detaches it. The completion handler also detaches it when collection ends with the view
        // lifecycle.
        viewModel.blurContent.onEach { enable ->
            if (enable) {
                // Low-memory devices blur a single frame instead of streaming frames on every draw
                if (deviceSpecs.isLowMemory) {
                    blurAndEmitFrame(views.blurContent)
                } else {
                    lastRenderedAt = 0
                    views.blurContent.viewTreeObserver.addOnDrawListener(blurContentFrameStreamer)
                }
            } else {
                views.blurContent.viewTreeObserver.removeOnDrawListener(blurContentFrameStreamer)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope).invokeOnCompletion {
            views.blurContent.viewTreeObserver.removeOnDrawListener(blurContentFrameStreamer)
        }
    }

    private fun streamBlurContentFrames(blurContent: View) =
        ViewTreeObserver.OnDrawListener {
            // Elapsed milliseconds since the last request: with the 100 ms delay, a draw 40 ms
            // later is skipped and one 120 ms later starts a blur.
            val deltaSeconds = System.currentTimeMillis() - lastRenderedAt
            if (deltaSeconds < BLUR_CONTENT_UPDATE_DELAY_MSEC) {
                return@OnDrawListener
            }

            val diff = System.currentTimeMillis() - lastRenderedAt
            "RichContentDrawerFragment".logger().verbose("Requested new blurred frame after ${diff}ms")
            // The stamp is set when the frame is requested, not when it finishes, so a blur that
            // takes longer than 100 ms can overlap the next one.
            lastRenderedAt = System.currentTimeMillis()

            // Tied to the view lifecycle scope, so pending blurs are cancelled along with the
            // view.
            viewLifecycleOwner.lifecycleScope.launch {
                blurAndEmitFrame(blurContent)
            }
        }

    private suspend fun blurAndEmitFrame(frame: View) {
        val startAt = System.currentTimeMillis()
        // The snapshot is taken on the calling thread before the switch to the default dispatcher;
        // only the blur itself runs in the background.
        val bitmap = frame.drawToBitmap()
        "RichContentDrawerFragment".logger()
            .verbose("Blurred frame took ${System.currentTimeMillis() - startAt}ms to render")

        val blurred = withContext(dispatchers.default()) {
            // Blurs with radius 10, then recycles the snapshot because only the blurred copy
            // leaves this block.
            val result = Toolkit.blur(bitmap, 10)
            bitmap.recycle()
            return@withContext result
        }

        // tryEmit does not suspend; its result is ignored, so a frame the flow does not accept is
        // dropped.
        viewModel.background.tryEmit(blurred)
        val log = "RichContentDrawerFragment".logger()
        val duration = System.currentTimeMillis() - startAt
        log.debug("Blurred frame took ${duration}ms to render and emit")
        // The total time from snapshot to emit is compared against the 48 ms limit.
        if (duration > MAX_BLUR_DURATION) {
            log.warn("Blurred frame rendering is taking a long time (${duration}ms)!")
        }
    }

    /**
     * Inner class, so each page's arguments can read viewModel.chatId.
     */
    inner class ContentPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            return ContentType.values().size
        }

        /**
         * The sticker, GIF and meme pages receive the chat id as the "chatId" argument; the emoji
         * page gets no arguments.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> EmojiInputFragment()
                1 -> StickerInputFragment().apply {
                    arguments = bundleOf("chatId" to viewModel.chatId)
                }
                2 -> GifInputFragment().apply {
                    arguments = bundleOf("chatId" to viewModel.chatId)
                }
                3 -> MemeInputFragment().apply {
                    arguments = bundleOf("chatId" to viewModel.chatId)
                }
                else -> throw ArrayIndexOutOfBoundsException(position)
            }
        }
    }

    companion object {
        /**
         * Minimum gap between streamed blur requests.
         */
        private const val BLUR_CONTENT_UPDATE_DELAY_MSEC = 100L
        /**
         * Total blur time in milliseconds above which a warning is logged.
         */
        private const val MAX_BLUR_DURATION = 48L
    }
}
