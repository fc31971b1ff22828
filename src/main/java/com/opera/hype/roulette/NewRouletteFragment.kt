/*
 * Shows the progress of a roulette match search by collecting the view model's matchState flow and
 * switching the screen between a matching animation, opening the matched chat, and a canceled
 * screen with error or no-match texts and a retry button. The title, dots and avatar animations
 * run as coroutine jobs kept in fields, so a new MATCHING state cancels the previous ones before
 * starting again and CANCELED stops them. The collector sets noMatchFound, and the back-press
 * callback registered in onAttach reads it to report a stats event before leaving.
 */
package com.opera.hype.roulette

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.imageview.ShapeableImageView
import com.opera.app.sports.R
import com.opera.hype.roulette.Roulette.MatchError.MatchResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AppComponentHolder
import unnamed.AvatarGenerator
import unnamed.BaseInjectedFragment
import unnamed.EmptyStateBinding
import unnamed.HypeNewRouletteFragmentBinding
import unnamed.NewRouletteFragmentArgs
import unnamed.ChatListFragmentDirections
import unnamed.StatsEvent
import unnamed.StatsManager
import unnamed.animateDots
import unnamed.animateIconForeground
import unnamed.animateTitle
import unnamed.FiamUtils.buildBackgroundDrawable
import unnamed.safeNavigate

class NewRouletteFragment : BaseInjectedFragment(R.layout.hype_new_roulette_fragment) {
    /**
     * Set by the inject call in onAttach; reading either field before the fragment is attached
     * throws UninitializedPropertyAccessException.
     */
    lateinit var statsManager: StatsManager
    lateinit var avatarGenerator: AvatarGenerator

    internal val viewModel by viewModels<RouletteViewModel>()
    /** True while the match search this screen started is still running. */
    internal val searchStarted get() = viewModel.matchState.value.state == RouletteViewModel.State.MATCHING
    /**
     * Kept so each animation can be cancelled before a replacement starts; they run in the view
     * lifecycle scope, so they also end when the view is destroyed.
     */
    private var titleJob: Job? = null
    private var titleDotsJob: Job? = null
    private var iconForegroundJob: Job? = null
    /**
     * Reset to false on every emitted state and set true only for CANCELED with NO_MATCH_FOUND, so
     * the back handler sees the latest state only.
     */
    private var noMatchFound = false

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so statsManager and avatarGenerator are set before
        // anything later in the fragment can use them.
        AppComponentHolder.component().inject(this)
        super.onAttach(context)
        // Registered with this fragment as the lifecycle owner, so the callback is active only
        // while the fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = HypeNewRouletteFragmentBinding.bind(view)
        var iconBackground: LottieAnimationView = binding.iconBackground
        var iconForeground: ShapeableImageView = binding.iconForeground
        var retryButton: Button = binding.retry
        var subtitleTextView: TextView = binding.subtitle
        var titleTextView: TextView = binding.title
        var titleDotsTextView: TextView = binding.titleDots
        var userLeftChatTextView: TextView = binding.userLeftChatTextView
        var emptyState: EmptyStateBinding = binding.toolbarContainer

        emptyState.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        // Retry does not restart the search here; it only leaves this screen.
        retryButton.setOnClickListener { findNavController().popBackStack() }

        // matchState is read through value, so it is a StateFlow: the current state is delivered
        // as soon as collection starts, and collection ends with the view lifecycle scope.
        viewModel.matchState
            .onEach { state ->
                noMatchFound = false
                when (state.state) {
                    RouletteViewModel.State.MATCHING -> {
                        iconBackground.isVisible = true
                        iconBackground.playAnimation()

                        iconForeground.setImageDrawable(createAvatarDrawable(view.context, isError = false))

                        titleTextView.setText(R.string.hype_roulette_matching_title)
                        titleDotsTextView.text = ""
                        subtitleTextView.setText(R.string.hype_roulette_matching_subtitle)
                        retryButton.isGone = true

                        // Cancelling first keeps at most one title animation running if MATCHING
                        // is emitted more than once.
                        titleJob?.cancel()
                        titleJob = viewLifecycleOwner.lifecycleScope.launch { animateTitle(titleTextView) }
                        titleDotsJob?.cancel()
                        titleDotsTextView.text = ""
                        titleDotsJob = viewLifecycleOwner.lifecycleScope.launch {
                            animateDots(titleDotsTextView, 3)
                        }
                        iconForegroundJob?.cancel()
                        iconForegroundJob = viewLifecycleOwner.lifecycleScope.launch { animateIconForeground(iconForeground) }
                    }

                    RouletteViewModel.State.MATCHED -> {
                        // A MATCHED state without a chatId throws NullPointerException here.
                        val chatId = state.chatId!!
                        findNavController().run {
                            // Popping first takes this screen off the back stack, so the chat
                            // opens in its place.
                            popBackStack()
                            safeNavigate(ChatListFragmentDirections.OpenChat(chatId = chatId))
                        }
                    }

                    RouletteViewModel.State.CANCELED -> {
                        // Example: matchResult NO_MATCH_FOUND picks the no-match title and
                        // subtitle and makes a later back press track NoMatchBack; any other
                        // result picks the error texts.
                        noMatchFound = state.matchResult == MatchResult.NO_MATCH_FOUND

                        val titleRes = if (noMatchFound)
                            R.string.hype_roulette_matching_no_match_title
                        else
                            R.string.hype_roulette_matching_error_title
                        val subtitleRes = if (noMatchFound)
                            R.string.hype_roulette_matching_no_match_subtitle
                        else
                            R.string.hype_roulette_matching_error_subtitle

                        iconBackground.cancelAnimation()
                        iconBackground.isGone = true

                        iconForeground.setImageDrawable(createAvatarDrawable(view.context, isError = true))

                        titleTextView.setText(titleRes)
                        titleDotsTextView.text = ""
                        subtitleTextView.setText(subtitleRes)
                        retryButton.isVisible = true

                        // The jobs are stopped so the matching animations do not keep running on
                        // the canceled screen.
                        titleJob?.cancel()
                        titleDotsJob?.cancel()
                        iconForegroundJob?.cancel()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // If userLeftName is null, the line naming the user who left stays hidden.
        val args: NewRouletteFragmentArgs by navArgs()
        args.userLeftName.also {
            if (it != null) {
                userLeftChatTextView.text = getString(R.string.hype_roulette_match_left, it)
                userLeftChatTextView.isVisible = true
            } else {
                userLeftChatTextView.isVisible = false
            }
        }
    }

    /**
     * Enabled from construction, so while active it handles every back press itself and pops the
     * stack after the optional stats event.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Leaving after no match was found is reported separately.
            if (noMatchFound) {
                statsManager.track(StatsEvent.Roulette.Matching.NoMatchBack)
            }
            findNavController().popBackStack()
        }
    }

    /**
     * Called on each MATCHING and CANCELED state with the view's context; isError picks the avatar
     * variant that is placed on the built background.
     */
    fun createAvatarDrawable(context: Context, isError: Boolean): LayerDrawable {
        return buildBackgroundDrawable(
            avatarGenerator.generate(isError),
            context,
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
