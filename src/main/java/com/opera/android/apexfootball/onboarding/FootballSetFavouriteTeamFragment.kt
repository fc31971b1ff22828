/*
 * Shows the onboarding step where the user picks favourite teams, passing view events to
 * FootballSetFavouriteTeamViewModel and rendering its flows. Team taps, skip and confirm go to the
 * view model, and the team list, confirm-button state, description visibility and team category
 * come back as flows. Each emission on UI_actions, a close-button press or a handled back press
 * ends onboarding through notifyHostFragment. Close and back handling only apply when the screen
 * has a previous back-stack entry.
 */
package com.opera.android.apexfootball.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.opera.android.apexfootball.databinding.FragmentSetFavouriteTeamBinding
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import com.squareup.picasso.Picasso
import javax.inject.Inject
import unnamed.ApexFootballCallbacks
import unnamed.ApexPage
import androidx.activity.OnBackPressedCallback
import unnamed.BaseFragment
import unnamed.FootballMainFragment
import unnamed.FootballTeamAdapter
import unnamed.bindToViewLifecycle

class FootballSetFavouriteTeamFragment : BaseFragment() {

    val viewModel by viewModels<FootballSetFavouriteTeamViewModel>()

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var analytics: ApexFootballCallbacks

    /** True when this screen is the first of the football host's back stack. */
    private val isTopLevel: Boolean
        get() = findNavController().previousBackStackEntry == null

    internal var binding: FragmentSetFavouriteTeamBinding by bindToViewLifecycle()

    // Walks up the parent fragments until the hosting onboarding container is found.
    fun notifyHostFragment() {
        var parent = parentFragment
        // Stops at the first FootballMainFragment ancestor. If there is none, the loop ends with
        // null and the safe cast below makes the call do nothing.
        while (parent != null && parent !is FootballMainFragment) {
            parent = parent.parentFragment
        }
        (parent as? FootballMainFragment)?.closeOnboarding()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as its lifecycle owner, so it is removed
        // when the fragment is destroyed. Its enabled flag is read from isTopLevel only once,
        // here, so a screen that was the first back-stack entry when attached leaves back presses
        // to other handlers.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(!isTopLevel) {
                override fun handleOnBackPressed() {
                    notifyHostFragment()
                }
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentSetFavouriteTeamBinding.inflate(inflater, container, false).apply {
            // The binding is stored here because onViewCreated, which runs after this, reads it
            // for all of its setup.
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.onTitleChanged(ApexPage.ONBOARDING, "SET_FAVOURITE_TEAM")
        binding.apply {
            actionBar.apply {
                closeButton.apply {
                    // At the root of the back stack there is nothing to close back to, so the
                    // button is hidden. Otherwise it ends onboarding, just like the back callback.
                    if (isTopLevel) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.football_close)
                        setOnClickListener {
                            notifyHostFragment()
                        }
                    }
                }
                title.visibility = View.VISIBLE
                backButton.visibility = View.GONE
                endButton.visibility = View.GONE
                skipButton.apply {
                    visibility = View.VISIBLE
                    setText(R.string.football_onboarding_skip)
                    setOnClickListener { v: View? ->
                        viewModel.onSkipClicked()
                    }
                }
            }
            recyclerViewContainer.recyclerView.also { rv ->
                rv.setPadding(
                    0,
                    rv.resources.getDimensionPixelSize(R.dimen.football_search_recycler_top_padding),
                    0,
                    0
                )
                rv.setHasFixedSize(true)
                // The adapter's second click argument is ignored, and only the tapped team is
                // passed on.
                val adapter = FootballTeamAdapter(
                    lifecycleOwner = viewLifecycleOwner,
                    teamSource = { team, _ -> viewModel.onTeamsClicked(team) },
                    picasso = picasso
                )
                rv.adapter = adapter
                // Every collector runs in the view lifecycle scope, so it stops when the view is
                // destroyed. Each onViewCreated builds a new adapter for the new view.
                viewModel.favourites
                    .onEach { adapter.submitList(it) }
                    .launchIn(viewLifecycleOwner.lifecycleScope)
            }
            confirmButton.also { bnd ->
                bnd.button.setOnClickListener {
                    viewModel.onSubmitClicked()
                }
                viewModel.UI_confirmEnabledState
                    .onEach { bnd.button.isEnabled = it }
                    .launchIn(viewLifecycleOwner.lifecycleScope)
            }
            viewModel.teamCategory.onEach(ListenUiStateCoroutine(this@FootballSetFavouriteTeamFragment))
                .launchIn(viewLifecycleOwner.lifecycleScope)
            // A true value shows the description, and false removes it from the layout with GONE.
            viewModel.UI_state
                .onEach { description.visibility = if (it) View.VISIBLE else View.GONE }
                .launchIn(viewLifecycleOwner.lifecycleScope)
            // Every emitted action, whatever its value, closes onboarding.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.UI_actions.collect { notifyHostFragment() }
            }
        }
    }

}
