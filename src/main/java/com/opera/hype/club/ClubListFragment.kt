/*
 * Shows the club list from ClubViewModel in a RecyclerView, with an optional banner above it.
 * Tapping a row sends an OpenClub action to the view model, and UiActionHandler receives it back
 * through uiActions and navigates to that club's chat. The banner's visibility follows the view
 * model's bannerDismissed flow. Its close button stores a preference and sets the flow to false,
 * which hides it. Injection runs in onAttach, so imageLoader is set before onViewCreated builds
 * the adapter.
 */
package com.opera.hype.club

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AccountAwareFragment
import unnamed.UiActionListener
import unnamed.ClubListAdapter
import unnamed.ClubListBinding
import unnamed.ClubListFragmentDirections
import unnamed.ImageUrlBuilder
import unnamed.StatsEvent
import unnamed.autoCleared
import unnamed.AppComponentHolder
import unnamed.safeNavigate
import unnamed.observeWithLifecycle

class ClubListFragment : AccountAwareFragment(R.layout.hype_club_list_fragment) {
    val viewModel by viewModels<ClubViewModel>()

    @Inject
    lateinit var imageLoader: ImageUrlBuilder

    /**
     * Null until the banner stub is first inflated; the null check in the banner collector relies
     * on this.
     */
    private var clubsBanner: View? by autoCleared()

    override fun onAttach(context: Context) {
        AppComponentHolder.component().injectClubListFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiActions.observeWithLifecycle(viewLifecycleOwner, UiActionHandler(this))
        val binding = ClubListBinding.bind(view)
        val clubsAdapter =
            ClubListAdapter(imageLoader) { item ->
                viewModel.sendAction(ClubViewModel.UiAction.OpenClub(item.club))
            }
        binding.clubList.apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = clubsAdapter
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        }
        // Both flows are collected in the view lifecycle's scope, so collection stops when the
        // view is destroyed and binding is not touched afterwards.
        viewModel.clubs
            .onEach { clubsAdapter.submitList(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A true value shows the banner. The view model seeds it as the negation of the stored
        // "clubs-banner-dismissed" flag, so an unset flag gives true and the banner is inflated
        // and shown.
        viewModel.bannerDismissed
            .onEach { bannerDismissed ->
                if (bannerDismissed) {
                    // The banner stub is inflated only once
                    if (clubsBanner == null) {
                        clubsBanner = binding.clubsBanner.inflate()
                        clubsBanner
                            ?.findViewById<View>(R.id.close_clubs_banner_button)
                            ?.setOnClickListener {
                                viewModel.prefs.preferences.edit {
                                    putBoolean("clubs-banner-dismissed", true)
                                }
                                // Setting false re-runs this collector, which hides the stub; the
                                // stored flag keeps the initial value false for later view model
                                // instances.
                                viewModel.bannerDismissed.value = false
                            }
                    }
                }
                binding.clubsBanner.isVisible = bannerDismissed
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Runs only on a fresh creation, not after state restore, so the visit flag and screen
        // event are recorded once per opening.
        if (savedInstanceState == null) {
            viewModel.prefs.preferences.edit {
                putBoolean("club-list-visited", true)
            }

            // A event for analytics
            viewModel.stats.track(StatsEvent.Screen.Name.CLUB_LIST)
        }
    }

    class UiActionHandler(
        val fragment: Fragment,
    ) : UiActionListener<ClubViewModel.UiAction> {
        override fun accept(uiAction: ClubViewModel.UiAction) {
            when (uiAction) {
                is ClubViewModel.UiAction.OpenClub ->
                    fragment
                        .findNavController()
                        .safeNavigate(
                            ClubListFragmentDirections
                                .actionClubListToClubChat(uiAction.club.id),
                        )
            }
        }
    }
}
