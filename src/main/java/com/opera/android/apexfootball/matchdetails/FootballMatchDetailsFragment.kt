/*
 * Shows one football match's details: a header card, tabbed pages in a view pager, and a
 * super-premium ad. onCreateView must run first, because every later step reads binding.
 * onViewCreated collects the flows of a fragment-scoped FootballMatchDetailsViewModel (pages,
 * match, UI actions, UI state, page state) in the view lifecycle scope. Changes of match and page
 * are reported through ApexFootballCallbacks, using matchIdentity. View-bound properties use
 * bindToViewLifecycle. Some of them pass cleanup lambdas that remove the page listener or the ad
 * view.
 */
package com.opera.android.apexfootball.matchdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.model.Match
import androidx.viewpager.widget.PagerAdapter
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AdItem
import unnamed.AdLocation
import unnamed.AdViewListener
import unnamed.ApexFootballCallbacks
import unnamed.ApexPage
import unnamed.BaseFragment
import unnamed.FootballDataObserver
import unnamed.FootballMatchDetailsFragmentArgs
import unnamed.FootballRetriableLoadingViewBinding
import unnamed.FragmentFootballMatchDetailsBinding
import unnamed.MatchCardHelper
import com.squareup.picasso.Picasso
import unnamed.ScrollPageChangeListener
import unnamed.bindToViewLifecycle
import unnamed.SetScoresCoroutine

/**
 * Shows the details of a single football match, split into tabbed pages.
 */
class FootballMatchDetailsFragment : BaseFragment() {

    /**
     * The owner producer returns this fragment, so this view model is scoped to this fragment
     * rather than to the activity.
     */
    internal val viewModel: FootballMatchDetailsViewModel by viewModels<FootballMatchDetailsViewModel>(
        ownerProducer = { this}
    )

    /**
     * This view model is scoped to the activity, so it is shared with the activity's other
     * fragments.
     */
    internal val footballViewModel: FootballViewModel by activityViewModels()

    /**
     * The cleanup lambda receives the bound binding and detaches scrollPageChangeListener, the
     * listener that onViewCreated added to its view pager.
     */
    internal var binding: FragmentFootballMatchDetailsBinding by bindToViewLifecycle {
        it.viewPager.removeOnPageChangeListener(scrollPageChangeListener)
    }
    internal var pagerAdapter: PagerAdapter? by bindToViewLifecycle()

    @Inject
    lateinit var footballDataObserver: FootballDataObserver
    internal var matchCardHelper: MatchCardHelper? by bindToViewLifecycle()

    @Inject
    lateinit var apexFootballReporter: ApexFootballCallbacks

    @Inject
    lateinit var apexFootballAdHandler: AdViewListener

    @Inject
    lateinit var picasso: Picasso

    internal var loadingViewBinding: FootballRetriableLoadingViewBinding? by bindToViewLifecycle()
    internal var currentMatch: Match? by bindToViewLifecycle()
    internal var matchObserver: Flow<*>? by bindToViewLifecycle()
    internal var matchObserverJob: Job? by bindToViewLifecycle()

    private val navArgs: FootballMatchDetailsFragmentArgs by navArgs()

    /**
     * The listener's argument indexes the current pages list to report the selected tab's pageId.
     * requireNotNull throws if pagesFlow has no value yet. After reporting, it expands the
     * super-premium ad if one exists.
     */
    internal val scrollPageChangeListener = ScrollPageChangeListener {
        val pages = requireNotNull(viewModel.pagesFlow.value)
        val (pageType, pageId) = matchIdentity
        apexFootballReporter.onStatusChanged(
            pageType,
            pageId,
            pages[it].pageId
        )
        superPremiumAd?.let { adItem ->
            apexFootballAdHandler.setExpanded(adItem, true)
        }
    }

    /**
     * The cleanup lambda passes the bound ad to the ad handler's removeAdView.
     */
    internal var superPremiumAd: AdItem? by bindToViewLifecycle {
        apexFootballAdHandler.removeAdView(it)
    }

    /**
     * Shows the spinner and hides the error content, so only one of the two is visible.
     */
    internal fun showLoadingState(loadingViewBinding: FootballRetriableLoadingViewBinding) {
        loadingViewBinding.root.isVisible = true
        loadingViewBinding.progressBar.isVisible = true
        loadingViewBinding.errorContent.isVisible = false
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned before the root is returned, so onViewCreated and its collectors can
        // read it.
        return FragmentFootballMatchDetailsBinding.inflate(inflater, container, false)
            .apply{
                binding = this
            }.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        val (pageType, pageId) = matchIdentity
        apexFootballReporter.onTitleChanged(pageType, pageId)

        // The press goes to the back-pressed dispatcher, so the activity's registered back
        // callbacks handle it.
        binding.actionBar.backButton.setOnClickListener{
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.actionBar.endButton.apply {
            setImageResource(R.drawable.football_scores_subscribe_star)
            id = R.id.notificationStar
        }

        binding.viewPager.also { viewPager ->
            // A new adapter, with the tab strip's tabs, replaces the old one on every emission of pages.
            viewModel.pagesFlow.filterNotNull().onEach(SetUpTabsCoroutine(this, viewPager))
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // The listener is added once for each view and is removed by binding's cleanup lambda.
            viewPager.addOnPageChangeListener(scrollPageChangeListener)
        }

        // Bookmark toggles go to the view model, and bookmark taps are reported with the SEV page.
        matchCardHelper = MatchCardHelper(
            binding.root,
            picasso,
            {viewModel.toggleBookmark()},
            {type,contentId ->
                apexFootballReporter.onBookmarkTapped(ApexPage.SEV,type,contentId)
        })

        // Emissions are ignored until currentMatch is set. The scores are then read from
        // match.value, the latest emitted match.
        viewModel.match.onEach {
            if(currentMatch!=null){
                matchCardHelper?.setScores(viewModel.match.value)
            }
        }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Fires again for each non-null match emitted, not just once.
        viewModel.match.filterNotNull().onEach{
            val (type,id) = matchIdentity
            apexFootballReporter.onTitleChanged(type,id)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Only CallbackEvent actions of type BOOKMARK_CLICKED are handled. They open or close the
        // notification menu according to callbackPerformed, and all other actions are dropped.
        viewLifecycleOwner.lifecycleScope.launch{
            viewModel.uiActionFlow().collect { uiAction ->
                if (uiAction is FootballMatchDetailsViewModel.UiAction.CallbackEvent) {
                    if (uiAction.callBackType == FootballMatchDetailsViewModel.FootballMatchCallbackType.BOOKMARK_CLICKED) {
                        matchCardHelper?.toggleNotificationMenu(uiAction.callbackPerformed)
                    }
                }
            }
        }

        // The match card with the follow state and, for a live match, its live updates.
        viewModel.uiStateFlow.onEach { SetScoresCoroutine(this)(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The loading, refreshing and error views of the match's load state.
        val listenUiState = ListenUiStateCoroutine(this)
        // A single ListenUiStateCoroutine instance is reused for every non-null page state.
        viewModel.pageStateFlow.filterNotNull().onEach { listenUiState(it) }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The ad is created for this activity and bound into the ad recycler view, with no extra
        // listener. Its animator is tied to the view's lifecycle. The stored item lets page
        // changes expand the ad.
        superPremiumAd = apexFootballAdHandler.createAdView(
            activity,
            AdLocation.SUPER_PREMIUM_SEV
        ).also { adItem ->

            apexFootballAdHandler.bindAd(
                binding.superPremiumAdRecyclerView,
                adItem,
                null,
            )
            apexFootballAdHandler.createAdAnimator(viewLifecycleOwner,adItem,false)
        }

    }

    // Falls back to the match id from the navigation arguments until the match is loaded.
    private val matchIdentity: Pair<ApexPage, String>
        get() {
            // Until the match loads, the nav argument id is reported, e.g. matchId 42 gives (SEV,
            // "42"); afterwards the match's report title is used.
            val match = viewModel.match.value
                ?: return ApexPage.SEV to navArgs.matchId.toString()
            // Once the match loads, its report title replaces the numeric id as the reported page
            // id.
            return ApexPage.SEV to match.getReportTitle()
        }
}
