/*
 * Runs the onboarding step where the user picks teams to follow. It shows a pager with one page
 * per TeamTab, a search field with its results, a strip of already chosen teams, and a confirm
 * button. Adding and removing teams goes to a view model shared across the onboarding navigation
 * graph, while search goes to a view model owned by this fragment. onViewCreated ties every view
 * to these flows for the view's lifetime. One-shot results then close onboarding through the
 * nearest FootballMainFragment, open the favourite-team step with the chosen teams, or show a
 * toast.
 */
package com.opera.android.apexfootball.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.search.FootballSearchViewModel
import com.opera.android.apexfootball.views.TouchDetectLinearLayout
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.ActionFootballSuggestedTeamsToFootballSetFavouriteTeam
import androidx.activity.OnBackPressedCallback
import unnamed.BaseFragment
import unnamed.ApexFootballCallbacks
import unnamed.ApexPage
import unnamed.FootballMainFragment
import unnamed.FootballTeamAdapter
import unnamed.FragmentSuggestedTeamsBinding
import unnamed.PageChangeCallback
import unnamed.SearchQueryWatcher
import unnamed.SuggestedTeamsFocusListener
import unnamed.TeamTabItem
import unnamed.TeamTab
import unnamed.TeamsPageFragment
import unnamed.bindTabbedViewPager
import unnamed.bindToViewLifecycle
import unnamed.hostActivity
import unnamed.isTabletMode
import unnamed.safeNavigate
import unnamed.bindEmptyView
import unnamed.TeamSelectionListener
import unnamed.AppServices
import android.widget.Toast
import kotlinx.coroutines.flow.map

internal class FootballSuggestedTeamsFragment : BaseFragment() {

    /**
     * Scoped to footballOnboardingGraph, so every destination in that graph gets the same instance
     * and the chosen teams outlive this fragment's view.
     */
    internal val viewModel by navGraphViewModels<FootballSuggestedTeamsViewModel>(
        com.opera.app.sports.R.id.footballOnboardingGraph
    ) { defaultViewModelProviderFactory }

    /**
     * Scoped to this fragment, so search state is dropped when the fragment is destroyed.
     */
    val footballSearchViewModel by viewModels<FootballSearchViewModel>()

    private val footballViewModel by activityViewModels<FootballViewModel>()

    /** Reports the screen and its tabs; set before the fragment is attached. */
    lateinit var apexFootballReporter: ApexFootballCallbacks

    /**
     * The block given to bindToViewLifecycle unregisters pageChangeCallback from this binding's
     * pager, undoing the registration made in onViewCreated.
     */
    var binding: FragmentSuggestedTeamsBinding by bindToViewLifecycle {
        it.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    val touchListener = object : TouchDetectLinearLayout.TouchListener {
        override fun onDown() = hideKeyboard()
    }

    /**
     * The position is used as an index into TeamTab.values(), so the pager pages must be in enum
     * order; the tab list in onViewCreated is built from that same array. The when there has two
     * branches, so with two tabs position 1 equals size - 1 and shows the confirm label, while
     * position 0 shows "next".
     */
    private val pageChangeCallback = PageChangeCallback { position ->
        val tab = TeamTab.values()[position]
        apexFootballReporter.onStatusChanged(
            ApexPage.ONBOARDING,
            "SUGGESTED_TEAMS",
            tab.name,
        )
        with(binding) {
            confirmButton.button.setText(
                if (position == TeamTab.values().size - 1)
                    com.opera.app.sports.R.string.football_confirm_button
                else
                    com.opera.app.sports.R.string.general_button_next
            )
        }
    }

    /**
     * Created disabled, so it does not intercept back until something enables it. When enabled,
     * back only clears focus from the search field and does not leave the screen.
     */
    internal val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            binding.editText.clearFocus()
        }
    }

    /**
     * Climbs the parent chain until it reaches a FootballMainFragment or a fragment with no
     * parent. If no such ancestor exists, the press does nothing.
     */
    private fun doParentOnBackPressed() {
        parentFragment?.let {
            var p = it
            while (p !is FootballMainFragment && p.parentFragment != null)
                p = p.parentFragment ?: break
            if (p is FootballMainFragment) {
                p.runOnBack()
            }
        }
    }

    private fun hideKeyboard() {
        val editText = binding.editText
        // Without a window token the field is not attached to a window, so there is nothing to
        // hide and the call returns silently.
        val windowToken = editText.windowToken ?: return
        val imm = editText.context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * This callback lives as long as the fragment. Whether it is enabled is decided once, at
     * attach time, from isTabletMode(). Because the dispatcher tries the most recently added
     * enabled callback first, backCallback, which is added later in onViewCreated, wins whenever
     * it is enabled.
     */
    override fun onAttach(context: Context) = super.onAttach(context).also {
        hostActivity().onBackPressedDispatcher
            .addCallback(
                this,
                object : OnBackPressedCallback(!isTabletMode()) {
                    override fun handleOnBackPressed() = doParentOnBackPressed()
                }
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSuggestedTeamsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // apexFootballReporter must be assigned before the view is created, or reading this
        // lateinit property throws.
        apexFootballReporter.onTitleChanged(ApexPage.ONBOARDING, "SUGGESTED_TEAMS")

        with(binding) {
            // Close button.
            with(actionBar.closeButton) {
                // In tablet mode there is no close button. Otherwise it goes through the same
                // parent lookup as the attach-time back callback.
                if (isTabletMode()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    setImageResource(com.opera.app.sports.R.drawable.football_close)
                    setOnClickListener {
                        doParentOnBackPressed()
                    }
                }
            }

            // Title.
            with(actionBar.title) {
                visibility = View.VISIBLE
                setText(com.opera.app.sports.R.string.football_follow_teams_heading)
            }

            // Other buttons.
            actionBar.endButton.visibility = View.GONE
            with(actionBar.backButton) {
                visibility = View.VISIBLE
                // This back button only hides the keyboard and does not navigate.
                setOnClickListener { hideKeyboard() }
            }

            // The emitted state is ignored; each emission just reapplies visibility based on the
            // tablet check.
            viewModel.uiState.onEach {
                // This is the suggested-teams page: the action bar is hidden in the tablet
                // configuration and shown otherwise.
                actionBar.root.visibility = if (isTabletMode())
                    View.GONE
                else
                    View.VISIBLE
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Search.
            editText.addTextChangedListener(SearchQueryWatcher(this@FootballSuggestedTeamsFragment))
            editText.onFocusChangeListener = SuggestedTeamsFocusListener(
                this@FootballSuggestedTeamsFragment
            )

            // Pager.
            bindTabbedViewPager(
                viewPager,
                childFragmentManager,
                viewLifecycleOwner.lifecycle,
                { tabItem: TeamTabItem -> TeamsPageFragment.newInstance(tabItem.tab) },
                TeamTab.values().map {
                    when (it) {
                        TeamTab.SUGGESTED ->
                            TeamTabItem(
                                TeamTab.SUGGESTED,
                                getString(com.opera.app.sports.R.string.football_suggested_teams_tab)
                            )
                        TeamTab.LOCAL ->
                            TeamTabItem(
                                TeamTab.LOCAL,
                                getString(com.opera.app.sports.R.string.football_local_teams_tab)
                            )
                    }
                },
                null,
                binding.tabs,
            )
            // Registered after the pager is bound, so the first page callback already sees the tab
            // list and the confirm button.
            viewPager.registerOnPageChangeCallback(pageChangeCallback)

            // Selected teams.
            val selectedTeamsRecyclerViewAdapter =
                FootballTeamAdapter(
                    teamSource = TeamSelectionListener { team, _ -> viewModel.removeTeam(team) },
                    picasso = AppServices.getPicasso(),
                )
            viewModel.uiState.onEach {
                // Each uiState emission replaces the whole chosen-teams list.
                selectedTeamsRecyclerViewAdapter.submitList(it.selectedTeams)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
            selectedTeamsRecyclerView.adapter = selectedTeamsRecyclerViewAdapter

            // Searched teams.
            with(searchedContent.recyclerView) {
                // Only the top padding is set; the other sides become zero.
                setPadding(
                    0, resources.getDimensionPixelSize(
                        com.opera.app.sports.R.dimen.football_search_recycler_top_padding
                    ), 0, 0
                )
                // The flow passed here emits true when searchResults is null or its teams are null
                // or empty.
                bindEmptyView(
                    searchedContent.emptyView,
                    viewLifecycleOwner.lifecycleScope,
                    footballSearchViewModel.searchResults.map { it?.teams.isNullOrEmpty() },
                )
            }
            val searchViewModelAdapter =
                FootballTeamAdapter(
                    viewLifecycleOwner,
                    TeamSelectionListener { team, _ -> viewModel.setTeam(team) },
                    picasso = AppServices.getPicasso(),
                )
            searchedContent.recyclerView.adapter = searchViewModelAdapter
            // Null emissions are skipped, so the adapter keeps its previous list until a non-null
            // one arrives.
            footballSearchViewModel.searchedTeams.filterNotNull().onEach {
                searchViewModelAdapter.submitList(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Button.
            confirmButton.root.setOnClickListener {
                viewModel.confirm()
            }
            // The button's enabled state follows isConfirmEnabled for as long as the view lives.
            viewModel.isConfirmEnabled.onEach {
                confirmButton.root.isEnabled = it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Swipe refresh.
            swipeRefresh.setOnRefreshListener {
                // Pull-to-refresh asks the view model to reload. The spinner is stopped only when
                // isRefreshing emits false, not by this listener.
                viewModel.reload()
            }
            viewModel.isRefreshing.onEach {
                swipeRefresh.isRefreshing = it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs only while the view is at least STARTED, so navigation and
                // toasts never run on a stopped view.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.emitterResult.argsFlow.collect { args ->
                        when (args) {
                            // Idle leaves onboarding, and TeamsSelected moves on with its teams.
                            // Any other state is ignored here.
                            FootballSuggestedTeamsViewModel.UiState.Idle -> close()
                            is FootballSuggestedTeamsViewModel.UiState.TeamsSelected ->
                                navigateToSetFavourite(args.teams.toTypedArray())
                            is FootballSuggestedTeamsViewModel.UiState.ShowMessage ->
                                Toast.makeText(requireContext(), args.text, Toast.LENGTH_SHORT).show()
                            else -> Unit
                        }
                    }
                }
            }
        }

        // Tied to the view lifecycle, so this callback is removed when the view is destroyed and
        // added again when a new view is created.
        hostActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, backCallback
        )
    }

    /** Closes the onboarding in the hosting football screen. */
    internal fun close() {
        // Uses the same upward search as doParentOnBackPressed. If no FootballMainFragment is an
        // ancestor, the safe cast yields null and nothing happens.
        var parent = parentFragment
        while (parent != null && parent !is FootballMainFragment) {
            parent = parent.parentFragment
        }
        (parent as? FootballMainFragment)?.closeOnboarding()
    }

    private fun navigateToSetFavourite(teams: Array<Team>) {
        // The chosen teams are passed as an array argument of the action to the favourite-team
        // destination.
        findNavController().safeNavigate(
            ActionFootballSuggestedTeamsToFootballSetFavouriteTeam(teams)
        )
    }
}
