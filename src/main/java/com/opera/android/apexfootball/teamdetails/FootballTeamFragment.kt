/*
 * Shows a football team's detail screen: an action bar with back and subscribe buttons, a header
 * with logo, name and country, a tabbed view pager, and an error panel with a retry button.
 * onCreateView inflates the binding, and onViewCreated fills the static parts from viewModel.team
 * and starts collectors on the view model's flows in viewLifecycleOwner's scope, so they stop when
 * the view is destroyed. uiState decides whether the error panel is added, updated or removed.
 * uiEvents holds the tab pages, which both the tab setup and the page change listener read. The
 * bindings and adapter are tied to the view lifecycle, and clearing the main binding detaches the
 * page change listener.
 */
package com.opera.android.apexfootball.teamdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.opera.android.apexfootball.FootballViewModel
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.FootballTabsSetup
import unnamed.ApexFootballCallbacks
import unnamed.ApexPage
import unnamed.BaseFragment
import unnamed.dp
import unnamed.FootballRetriableLoadingViewBinding
import unnamed.FragmentFootballTeamBinding
import unnamed.ScrollPageChangeListener as PageSelectionListener
import unnamed.PageViewPagerAdapter
import com.squareup.picasso.Picasso
import unnamed.TeamDetailPageInfo
import unnamed.bindToViewLifecycle
import kotlinx.coroutines.flow.launchIn
import com.opera.android.apexfootball.teamdetails.FootballTeamViewModel.UiState
import unnamed.TextMessage

class FootballTeamFragment : BaseFragment() {

    /**
     * The teardown lambda receives the outgoing binding and removes pageChangeListener from its
     * pager, undoing the add in onViewCreated.
     */
    internal var binding: FragmentFootballTeamBinding by bindToViewLifecycle { fragmentBinding ->
        fragmentBinding.viewPager.removeOnPageChangeListener(pageChangeListener)
    }
    internal var pagerAdapter: androidx.viewpager.widget.PagerAdapter? by bindToViewLifecycle()
    /**
     * Null means no error panel is attached; listenUiState relies on this to choose between
     * inflating a new panel and reusing the current one.
     */
    internal var loadingViewBinding: FootballRetriableLoadingViewBinding? by bindToViewLifecycle()

    @Inject lateinit var picasso: Picasso
    @Inject lateinit var apexFootballReporter: ApexFootballCallbacks

    internal val viewModel: FootballTeamViewModel by viewModels()
    internal val sharedViewModelDelegate = activityViewModels<FootballViewModel>()
    private val sharedViewModel: FootballViewModel by sharedViewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFootballTeamBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title is reported before any view wiring, using the team name from the view model.
        apexFootballReporter.onTitleChanged(ApexPage.TEAM, viewModel.team.name)
        binding.actionBar.apply {
            backButton.setOnClickListener { findNavController().navigateUp() }
            viewModel.team.also { team ->
                endButton.apply {
                    isVisible = true
                    setImageResource(R.drawable.football_scores_subscribe_star)
                    setOnClickListener {
                        // The subscribe action runs in the view's scope, so it is cancelled if the
                        // view is destroyed first.
                        viewLifecycleOwner.lifecycleScope.launch { SubscribeButtonCoroutine(viewModel)() }
                    }
                    // This runs for each page state for the view's lifetime and keeps the follow
                    // button in sync.
                    viewModel.pageState
                        .onEach { isSelected = it.isSubscribed }
                        .launchIn(viewLifecycleOwner.lifecycleScope)
                }
            }
        }
        binding.viewPager.also { viewPager ->
            viewModel.uiEvents
                .filterNotNull()
                .onEach(FootballTabsSetup(this, viewPager))
                .launchIn(viewLifecycleOwner.lifecycleScope)
            // The listener looks up tab titles in uiEvents.value, so that value must be non-null
            // by the time a page is selected.
            viewPager.addOnPageChangeListener(pageChangeListener)
        }
        binding.header.apply {
            val team = viewModel.team

            // If the team has a flag, Picasso loads it into the logo with no callback; otherwise
            // the default flag drawable is shown.
            team.flag?.let { flag ->
                picasso.load(flag).into(logo, null)
            } ?: logo.setImageResource(R.drawable.football_default_flag)
            title.text = team.name
            country.text = team.country
        }

        // Null states are skipped, so the panel only changes when a real state arrives.
        viewModel.uiState.filterNotNull().onEach { state ->
            binding.listenUiState(state)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewLifecycleOwner.lifecycleScope.launch {
            listenUiActions(viewModel)
        }
    }

    private fun FragmentFootballTeamBinding.listenUiState(state: UiState) {
        // Non-null retriableData shows or updates the error panel; null retriableData removes it.
        state.retriableData?.also { message ->
            val (newLoadingViewBinding, shouldAddView) = when (loadingViewBinding) {
                null -> FootballRetriableLoadingViewBinding.inflate(
                    layoutInflater,
                    teamBaseLayout,
                    true
                ) to true
                else -> loadingViewBinding!! to false
            }
            loadingViewBinding = newLoadingViewBinding.apply {
                if (shouldAddView) {
                    // Anchors the panel to the bottom of the parent at full width, with a 24 dp
                    // bottom margin and 12 dp side margins.
                    root.layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        bottomMargin = 24.dp
                        marginStart = 12.dp
                        marginEnd = 12.dp
                    }
                }
                errorMessageTextView.run {
                    isVisible = true
                    // Covers both TextMessage kinds: localized messages are resolved through the
                    // panel's context, and simple ones are shown as given.
                    text = when (message) {
                        is TextMessage.LocalizedTextMessage -> root.context.getString(message.resId)
                        is TextMessage.SimpleTextMessage -> message.text
                    }
                }
                // The click listener is set again on every error state, and retry is passed to the
                // view model.
                refreshButton.setOnClickListener { viewModel.refresh() }
            }
        } ?: with(loadingViewBinding?.root) {
            if (this != null) {
                teamBaseLayout.removeView(this)
                loadingViewBinding = null
            }
        }
    }

    /**
     * Uses the selected position as an index into the current page list; requireNotNull throws if
     * no pages have been emitted yet.
     */
    internal val pageChangeListener = PageSelectionListener { position ->
        val statusTabName = requireNotNull(
            viewModel
                .uiEvents
                .value
        ).let { it[position].title }

        apexFootballReporter.onStatusChanged(
            ApexPage.TEAM,
            viewModel.team.name,
            statusTabName
        )
    }

    private fun setupFootballTabs(
        viewPager: ViewPager,
        pages: List<TeamDetailPageInfo>
    ) {
        val footballPagerAdapter = PageViewPagerAdapter(childFragmentManager, pages).also {
            pagerAdapter = it
        }
        viewPager.adapter = footballPagerAdapter
        viewPager.offscreenPageLimit = footballPagerAdapter.count - 1
    }
}
