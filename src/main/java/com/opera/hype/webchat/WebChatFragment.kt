/*
 * Hosts a web chat screen whose content follows the view model's uiState. While no chat id or
 * error is known, a spinner shows. A resolved chat id is either embedded as an
 * EmbeddedChatFragment, in embedded mode, or handed to WebChatNavigation. An error shows a panel
 * and, for a chat nobody has joined yet, an input teaser. Taps on the teaser travel as
 * FallbackEffect through the view model's uiActions to onUiAction. Injection happens in onAttach,
 * and the Hype state count is taken in onCreate and released in onDestroy.
 */
package com.opera.hype.webchat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.opera.app.sports.R
import com.opera.hype.Hype
import com.opera.hype.HypeUi
import com.opera.hype.chat.ChatColorPalette
import com.opera.hype.chat.EmbeddedChatFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.ActivityHost
import unnamed.AppComponentHolder
import unnamed.Avatar
import unnamed.AvatarGenerator
import unnamed.AvatarShape
import unnamed.AvatarType
import androidx.activity.OnBackPressedCallback
import unnamed.BaseShareFragment
import unnamed.FiamUtils
import com.opera.hype.ui.databinding.HypeWebchatContentBinding
import unnamed.UiActionListener
import unnamed.observeWithLifecycle

class WebChatFragment : BaseShareFragment(R.layout.hype_webchat_content) {

    companion object {
        /**
         * The chat fragment is added only while webchat_content is empty. Repeated emissions, or a
         * child fragment restored after recreation, keep the existing chat, and a later call with
         * a different chatId also leaves it in place.
         */
        private fun showChatFragment(fragment: WebChatFragment, chatId: String) {
            fragment.run {
                if (childFragmentManager.findFragmentById(R.id.webchat_content) == null) {
                    val chatFragment = EmbeddedChatFragment()
                    chatFragment.arguments = Bundle().apply {
                        putString("chatId", chatId)
                    }
                    childFragmentManager.commit { replace(R.id.webchat_content, chatFragment) }
                }
            }
        }
    }

    @Inject
    lateinit var hypeUi: HypeUi

    @Inject
    lateinit var avatarGenerator: AvatarGenerator

    @Inject
    lateinit var hypeState: Hype.HypeState

    @Inject
    lateinit var navigation: WebChatNavigation

    @Inject
    lateinit var chatColors: ChatColorPalette

    internal val viewModel by viewModels<WebChatFragmentViewModel>()

    /** The view model comes from the chat component's factory, with this fragment's "url" and "embedded". */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactoryProvider.create(this, arguments, super.defaultViewModelProviderFactory)
    /**
     * This callback is registered only when the fragment is not embedded. Back then finishes the
     * whole activity instead of popping a back stack.
     */
    internal val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            activity?.finish()
        }
    }

    override fun onAttach(context: Context) {
        AppComponentHolder.component().injectWebChatFragment(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hypeUi.startEmojiLoading()
        // Each call here is matched by hypeState.release() in onDestroy, so one fragment instance
        // holds the count from creation to destruction.
        hypeState.adjustCount(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        hypeState.release()
    }

    @Suppress("LongMethod", "MagicNumber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = HypeWebchatContentBinding.bind(view)

        // In embedded mode the surrounding screen owns back handling and the toolbar. Tying the
        // callback to viewLifecycleOwner removes it when this view is destroyed.
        if (!viewModel.embedded) {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback
            )

            binding.toolbarContainer.toolbar.setNavigationOnClickListener { activity?.finish() }
        }
        binding.webchatErrorContainer.button.setOnClickListener {
            viewModel.onRetry()
        }

        // The placeholder avatar is gray at alpha 127 out of 255, roughly half opaque, over dark
        // gray. It serves as the error panel's image.
        val placeholder = avatarGenerator.run {
            Avatar(
                AvatarShape.REGULAR,
                AvatarType.GLASS,
                ColorUtils.setAlphaComponent(Color.GRAY, 127),
                Color.DKGRAY
            )
        }
        binding.webchatErrorContainer.image.setImageDrawable(
            FiamUtils.buildBackgroundDrawable(placeholder, binding.root.context)
        )

        with(binding.webchatInputTeaserSendButton) {
            // The teaser never sends; tapping any of its parts leads to joining the chat.
            isEnabled = false
        }

        binding.webchatInputTeaserImageButton.setOnClickListener {
            viewModel.sendAction(WebChatFragmentViewModel.ViewEffect.FallbackEffect)
        }

        binding.webchatInputTeaserEmojiButton.setOnClickListener {
            viewModel.sendAction(WebChatFragmentViewModel.ViewEffect.FallbackEffect)
        }

        binding.webchatInputTeaserInputBar.setOnClickListener {
            viewModel.sendAction(WebChatFragmentViewModel.ViewEffect.FallbackEffect)
        }

        // The host activity must implement ActivityHost here, or the cast throws.
        if (!viewModel.embedded) {
            binding.toolbarContainer.root.isVisible = true
            (activity as ActivityHost).actionBar()?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
        }

        // Each state first sets the chat color and then shows exactly one of three layouts:
        // content, error, or spinner. Collection runs in the view lifecycle scope, so it stops
        // with the view.
        viewModel.uiState.onEach { state ->
            val context = view.context

            // With no chat id yet, for example while loading or on error, the neutral
            // hype_chat_gray_dark color is used.
            val presetColor = state.chatId?.let {
                chatColors.getChatColor(it)
            } ?: ContextCompat.getColor(context, R.color.hype_chat_gray_dark)

            applyChatColor(presetColor)

            if (state.chatId != null) {
                with(binding) {
                    webchatSpinner.isVisible = false
                    webchatContent.isVisible = true
                    webchatErrorContainer.root.isVisible = false
                    webchatInputTeaser.isVisible = false
                }
                if (viewModel.embedded) {
                    // withStarted waits until the fragment is at least STARTED, so the child
                    // transaction is not committed while the lifecycle is stopped.
                    lifecycle.withStarted {
                        showChatFragment(this, state.chatId)
                    }
                } else {
                    // This runs again for every emission that carries a chat id.
                    navigation.onChatOpened(this, state.chatId)
                }
            } else {
                if (state.error != null) {
                    with(binding) {
                        webchatSpinner.isVisible = false
                        webchatContent.isVisible = false
                        webchatErrorContainer.root.isVisible = true
                        // Example: a user without an account gets status 404 or 501 for the chat.
                        // The panel then reads "no messages yet" without a retry button, and the
                        // teaser invites them to start. Any other error hides the teaser.
                        if (!state.hasAccount &&
                            (state.error.statusCode == 404 || state.error.statusCode == 501)
                        ) {
                            with(webchatErrorContainer) {
                                title.text = context.getString(R.string.hype_no_messages_yet)
                                title.isVisible = true
                                message.text = context.getString(
                                    R.string.hype_be_the_first_one_to_chat
                                )
                                button.isGone = true
                            }
                            webchatInputTeaser.isVisible = true
                        } else {
                            with(webchatErrorContainer) {
                                // Only transient errors offer retry, and the button calls
                                // viewModel.onRetry. Other errors are shown as a chat that cannot
                                // be found.
                                if (state.error.isTransient) {
                                    title.isGone = true
                                    message.text = context.getString(
                                        R.string.hype_something_went_wrong
                                    )
                                    button.text = context.getString(R.string.hype_retry)
                                    button.isVisible = true
                                } else {
                                    title.isGone = true
                                    message.text = context.getString(
                                        R.string.hype_couldnot_find_requested_chat
                                    )
                                    button.isGone = true
                                }
                            }
                            webchatInputTeaser.isGone = true
                        }
                    }
                } else {
                    // With neither a chat id nor an error, the request is still in progress.
                    with(binding) {
                        webchatSpinner.isVisible = true
                        webchatContent.isVisible = false
                        webchatErrorContainer.root.isVisible = false
                        webchatInputTeaser.isVisible = false
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // One-off effects from uiActions, such as the teaser's FallbackEffect, are routed to
        // onUiAction for the view's lifetime.
        viewModel.uiActions.observeWithLifecycle(viewLifecycleOwner, UiActionListener(::onUiAction))
    }

    private fun onUiAction(action: WebChatFragmentViewModel.ViewEffect) {
        // The fallback (no account for this chat) hands over to the join flow.
        when (action) {
            is WebChatFragmentViewModel.ViewEffect.FallbackEffect -> navigation.onChatClosed(this)
        }
    }

    private fun onOpenImagePicker() {
    }

    /** Tints the toolbar and the input teaser's buttons with the chat's color. */
    private fun applyChatColor(color: Int) {
        // The binding is re-created from the current view. This is only called from the
        // view-scoped uiState collection, so requireView has a view.
        val binding = HypeWebchatContentBinding.bind(requireView())
        binding.toolbarContainer.toolbar.setBackgroundColor(color)
        val tint = ColorStateList.valueOf(color)
        binding.webchatInputTeaserImageButton.imageTintList = tint
        binding.webchatInputTeaserEmojiButton.imageTintList = tint
        binding.webchatInputTeaserSendButton.imageTintList = tint
    }

    /**
     * The host decides what opening a resolved chat and leaving for the join flow mean. The
     * fragment only reports these two events.
     */
    interface WebChatNavigation {
        fun onChatOpened(fragment: WebChatFragment, chatId: String)
        fun onChatClosed(fragment: WebChatFragment)
    }
}
