/*
 * Hosts the chat input area and mirrors ChatInputViewModel flows onto views: whether the input is
 * visible, the rich-content drawer state, which input bar is shown, the drawer height derived from
 * the keyboard height, and one-shot UI actions. It finds the enclosing ChatPanelHost by walking up
 * parent fragments. It then reaches into that host's binding to hide the message list, resize the
 * input container and drive the mention suggestion list. Keyboard show and hide events from the
 * root layout feed isKeyboardOpen and keyboardHeight back into the view model, closing the loop
 * with the drawer-height collector. A back-press callback registered in onAttach closes the
 * drawer, and it is enabled only while the drawer isn't closed.
 */
package com.opera.hype.chat

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.opera.app.sports.R
import com.opera.hype.chat.ChatInputViewModel.InputBarState
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.MentionInserter
import unnamed.MentionSuggestionAdapter
import unnamed.BaseInjectedFragment
import unnamed.HypeChatInputFragmentBinding
import unnamed.argument
import unnamed.AppComponentHolder
import unnamed.chatInputViewModels

class ChatInputFragment : BaseInjectedFragment(R.layout.hype_chat_input_fragment) {

    /**
     * Receives the chat id from OpenChat UI actions; while null, those actions are dropped.
     */
    internal var inputListener: ChatSelectionListener? = null

    internal val viewModel: ChatInputViewModel by chatInputViewModels()

    interface ChatSelectionListener {

        fun onChatSelected(fragment: ChatInputFragment, chatId: String)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected members are already set when the base
        // attach logic runs.
        AppComponentHolder.component().injectChatInputFragment(this)
        super.onAttach(context)
        // The callback is bound to this fragment's lifecycle and starts disabled; the drawerState
        // collector turns it on and off.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    private val keyboardListener = object : KeyboardObservingLinearLayout.KeyboardListener {
        override fun onKeyboardShown(height: Int) {
            if (!viewModel.isKeyboardOpen.value) {
                viewModel.isKeyboardOpen.value = true
            }
            // The height is written on every show event, even when the keyboard is already open,
            // so a keyboard that changes height still resizes the drawer.
            viewModel.keyboardHeight.value = height
        }

        override fun onKeyboardHidden() {
            if (viewModel.isKeyboardOpen.value) {
                viewModel.isKeyboardOpen.value = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = HypeChatInputFragmentBinding.bind(view)
        viewModel.inputVisible.onEach {
            binding.root.visibility = if (it) View.VISIBLE else View.GONE
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        binding.root.listener = keyboardListener

        // Walk up the fragment hierarchy until the hosting chat fragment is found
        var parent = requireParentFragment()
        // requireParentFragment throws IllegalStateException if the walk reaches the top without
        // finding a ChatPanelHost.
        while (parent !is ChatPanelHost) {
            parent = parent.requireParentFragment()
        }
        val chatHost = parent as ChatPanelHost

        viewModel.drawerState.onEach {
            // When expanded, the drawer takes the message list's place: the list is hidden, and
            // the container height becomes 0, which in ConstraintLayout means match constraints,
            // so it fills the space it is given.
            chatHost.binding.chatFragment.visibility = if (it != ChatInputViewModel.InputDrawerState.EXPANDED) View.VISIBLE else View.GONE
            chatHost.binding.chatInputFragment.updateLayoutParams<ConstraintLayout.LayoutParams> { height = if (it == ChatInputViewModel.InputDrawerState.EXPANDED) 0 else ViewGroup.LayoutParams.WRAP_CONTENT }
            binding.richContentDrawer.visibility = if (it != ChatInputViewModel.InputDrawerState.CLOSED) View.VISIBLE else View.GONE
            // Back is intercepted only while the drawer is open or expanded.
            backPressCallback.isEnabled = it != ChatInputViewModel.InputDrawerState.CLOSED
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.inputBarState.onEach {
            // Every child of the wrapper is hidden first, so only the bar picked below stays
            // visible, and Hidden leaves them all gone.
            binding.inputBarWrapper.forEach { child ->
                child.visibility = View.GONE
            }

            when (it) {
                is InputBarState.Banner -> {
                    binding.bannerInputBar.visibility = View.VISIBLE
                    binding.bannerInputBar.text = it.text
                    binding.bannerInputBar.setOnClickListener { viewModel.setDrawerState(ChatInputViewModel.InputDrawerState.CLOSED) }
                }
                InputBarState.Default -> binding.defaultInputBar.visibility = View.VISIBLE
                InputBarState.Hidden -> Unit
                InputBarState.Search -> binding.searchInputBar.visibility = View.VISIBLE
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // This recomputes on every change to the keyboard height or the drawer state, so the
        // drawer follows the keyboard size. A keyboard height of 0 means none is known yet, and
        // the default height is used.
        combine(viewModel.keyboardHeight, viewModel.drawerState) { height, state ->
            binding.richContentDrawer.updateLayoutParams {
                this.height = if (state == ChatInputViewModel.InputDrawerState.EXPANDED) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else if (height == 0) {
                    resources.getDimensionPixelSize(R.dimen.hype_input_rich_content_default_height)
                } else {
                    val min = resources.getDimensionPixelSize(R.dimen.hype_input_rich_content_min_height)
                    val max = resources.getDimensionPixelSize(R.dimen.hype_input_rich_content_max_height)
                    // With a positive max the keyboard height is clamped to the range, e.g. min
                    // 200, max 400 and keyboard 500 give 400. Otherwise it is only raised to min,
                    // e.g. 150 gives 200 and 900 stays 900.
                    if (max > 0) {
                        height.coerceIn(min, max)
                    } else if (height < min) {
                        min
                    } else {
                        height
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // ShareMeme is not handled here.
        viewModel.uiActions.onEach { action ->
            when (action) {
                is ChatInputViewModel.UiAction.OpenChat -> inputListener?.onChatSelected(this, action.chatId)
                ChatInputViewModel.UiAction.HideInput -> {
                    // Flag 0 hides the soft keyboard that belongs to this fragment's window,
                    // whatever way it was shown.
                    val im = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                    im.hideSoftInputFromWindow(requireView().windowToken, 0)
                }
                is ChatInputViewModel.UiAction.ShareMeme -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        val mentionSuggestions = chatHost.binding.mentionSuggestions
        // The suggestion list lives in the host's layout, so its adapter and inserter are built
        // from the host.
        val mentionAdapter = MentionSuggestionAdapter(chatHost.imageLoader, MentionInserter(chatHost))
        mentionSuggestions.adapter = mentionAdapter
        // Turning off item animations means list updates don't animate on their own while the list
        // itself slides and fades.
        mentionSuggestions.itemAnimator = null
        val transition = TransitionSet()
        val slide = Slide()
        slide.slideEdge = Gravity.BOTTOM
        transition.addTransition(slide)
        transition.addTransition(Fade())
        // The transition applies only to the suggestion list: it slides from the bottom edge and
        // fades, over the platform's short animation time.
        transition.addTarget(mentionSuggestions)
        transition.duration = mentionSuggestions.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        // This collects in the host's view lifecycle scope, so it follows the lifecycle of the
        // views that own the list.
        viewModel.mentions.suggestions.onEach { state ->
            val suggestions = state.suggestions
            // The delayed transition has to start before the visibility change, so that showing or
            // hiding the list is animated.
            TransitionManager.beginDelayedTransition(chatHost.binding.root, transition)
            mentionSuggestions.visibility = if (suggestions.isEmpty()) View.GONE else View.VISIBLE
            mentionAdapter.submitList(suggestions)
        }.launchIn(chatHost.viewLifecycleOwner.lifecycleScope)

        // Asks the window to keep the soft keyboard hidden when it gains focus.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    /**
     * Pressing back closes the drawer; this runs only while the drawerState collector has the
     * callback enabled.
     */
    inner class BackPressCallback : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.setDrawerState(ChatInputViewModel.InputDrawerState.CLOSED)
        }
    }

    private val backPressCallback = BackPressCallback()

    init {
        argument<String>("chatId")
    }
}
