/*
 * Builds a football scores screen with an action bar, predictor and bet-tips shortcuts, live and
 * favourites tabs, a day-by-day pager, a pop-up calendar, a betting panel and two ads. The
 * calendar view model drives the pager: each date it emits rebuilds fifteen day pages centred on
 * that date, refreshes the calendar's checked buttons and closes the calendar. Fields backed by
 * bindToViewLifecycle hold per-view objects, and several take a callback that dismisses, cleans up
 * or removes the held value. Two back callbacks are registered in onAttach, and the calendar one
 * is switched on only while the calendar is showing.
 */
package com.opera.android.apexfootball.scores

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.opera.android.apexfootball.betting.BettingOddsViewModel
import com.opera.android.apexfootball.scores.calendar.CalendarPagerAdapter
import com.opera.android.apexfootball.scores.calendar.CalendarViewModel
import com.opera.app.sports.R
import com.squareup.picasso.Picasso
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.ClickDispatcher3
import unnamed.ClickHandler3
import unnamed.AdItem
import unnamed.AdLocation
import unnamed.AdScrollListener
import unnamed.AdViewListener
import unnamed.ApexFootballCallbacks
import unnamed.ApexPage
import unnamed.BaseFragment
import unnamed.BettingPanelHelper
import unnamed.DayPageInfo
import unnamed.FootballCalendarBinding
import unnamed.FootballMainFragment
import com.opera.android.apexfootball.FootballViewModel
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import unnamed.FootballScoresConfig
import unnamed.FragmentFootballScoresBinding
import unnamed.PageViewPager2Adapter
import unnamed.ScoresFragmentFactory
import unnamed.ScoresPageChangeCallback
import unnamed.Tooltip
import unnamed.bindToViewLifecycle
import unnamed.lastDateSame

/**
 * The view-dependent fields below are filled in onCreateView, onViewCreated or onCalendarInflated,
 * so they are read only after those have run.
 */
internal class FootballScoresFragment : BaseFragment() {

    /**
     * Scoped to this fragment; it supplies the live and favourite-count flows, the predictor and
     * bet-tips URLs, and the start-up coroutine.
     */
    val scoresViewModel: FootballScoresViewModel by viewModels()

    /**
     * Scoped to the activity; every tab and shortcut navigates by sending a target to it.
     */
    private val footballViewModel: FootballViewModel by activityViewModels()

    /**
     * Its dateFlow emissions rebuild the day pager, and its selected and current dates decide
     * which calendar buttons are checked.
     */
    internal val calendarViewModel: CalendarViewModel by viewModels()

    // Shared with the hosting activity
    private val bettingOddsViewModel: BettingOddsViewModel by viewModels({ requireActivity() })

    /**
     * Assigned in onCreateView, so it is set before onViewCreated reads it.
     */
    internal var binding: FragmentFootballScoresBinding by bindToViewLifecycle()

    var pagerAdapter: PageViewPager2Adapter by bindToViewLifecycle()

    /**
     * Stays null until the calendar stub inflates, so updateCalendarSelection does nothing before
     * that.
     */
    private var calendarBinding: FootballCalendarBinding? by bindToViewLifecycle()
    internal var calendarLayoutBinding: unnamed.CalendarLayoutBinding? by bindToViewLifecycle()

    private var calendarAdapter: CalendarPagerAdapter by bindToViewLifecycle()

    /**
     * Starts disabled; showCalendarStub enables it and hideCalendarStub disables it, so back
     * closes the calendar only while it is open.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            hideCalendarStub()
        }
    }

    /**
     * Its callback runs cleanup on the held helper.
     */
    private var bettingPanelHelper: BettingPanelHelper?
            by bindToViewLifecycle { it?.cleanup() }

    internal var tooltip: Tooltip? by bindToViewLifecycle { it?.dismiss() }

    /** Set once the favourite-teams tip was put up on this view. */
    internal var tooltipShown = false

    /**
     * Its callback hands the held ad to removeAdView; the bottom ad below works the same way.
     */
    var superPremiumAd: AdItem? by bindToViewLifecycle {
        apexFootballAdHandler.removeAdView(it) }

    var bottomAd: AdItem? by bindToViewLifecycle {
        apexFootballAdHandler.removeAdView(it) }

    var dataLoaded: Boolean = false

    @Inject
    lateinit var config: FootballScoresConfig

    @Inject
    lateinit var apexFootballReporter: ApexFootballCallbacks

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var apexFootballAdHandler: AdViewListener

    /** True when the scores screen is the first of the football host's back stack. */
    private val isTopLevel: Boolean
        get() = findNavController().previousBackStackEntry == null

    /**
     * The dispatcher gives back presses to the most recently added enabled callback, so the
     * calendar callback, added second, wins while it is enabled. The first callback's enabled
     * state comes from isTopLevel once, at attach time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // BackHandler
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(!isTopLevel) {
                // Dismisses any open tip before leaving, so it does not outlive the screen.
                override fun handleOnBackPressed() {
                    tooltip?.dismiss()
                    closeHost()
                }
            }
        )

        // Calendar BackHandler
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_football_scores, container, false).also {
            binding = FragmentFootballScoresBinding.bind(it)
        }
    }


    /**
     * Runs in the view model's scope rather than the view's, and every onStart launches a fresh
     * call.
     */
    override fun onStart() {
        super.onStart()
        with(scoresViewModel) {
            viewModelScope.launch { onStartedCoroutine(this@with) }
        }
    }


    /**
     * Wires every view in the layout and ties each flow collection to viewLifecycleOwner, so
     * collection stops when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // - For page analytics
        apexFootballReporter.onTitleChanged(ApexPage.MEV, "ALL")

        binding.apply {

            // ActionBar
            actionBar.apply {
                settingsIcon.apply {
                    setVisibility(View.VISIBLE)
                    // At the root of the back stack the icon opens settings; deeper in the stack
                    // it becomes a close button that leaves the football host.
                    if (isTopLevel) {
                        setImageResource(R.drawable.action_bar_settings)
                        setOnClickListener(ClickHandler3(this@FootballScoresFragment, 12))
                    } else {
                        setImageResource(R.drawable.football_close)
                        setOnClickListener { closeHost() }
                    }
                }

                title.apply {
                    setVisibility(View.VISIBLE)
                    setText(R.string.football_screen_heading)
                }

                searchIcon.apply {
                    setImageResource(R.drawable.football_search)
                    setOnClickListener { footballViewModel.navigate(FootballMainFragment.Target.Search) }
                }
            }

            predictor.apply {
                // An empty URL counts as absent and hides the button; the same rule applies to bet
                // tips below.
                val predictionsUrl = scoresViewModel.dataProvider.predictorUrl().takeIf { it.isNotEmpty() }
                setVisibility(if (predictionsUrl != null) View.VISIBLE else View.GONE)
                // A click listener is set only when the button is shown.
                if (getVisibility() == View.VISIBLE) {
                    setOnClickListener {
                        // The host opens the predictor page at the configured URL.
                        footballViewModel.navigate(FootballMainFragment.Target.Predictor)
                    }
                }
            }
            betTips.apply {
                val betTipsUrl = scoresViewModel.dataProvider.betTipsUrl().takeIf { it.isNotEmpty() }
                setVisibility(if (betTipsUrl != null) View.VISIBLE else View.GONE)
                if (this.visibility == View.VISIBLE) {
                    setOnClickListener {
                        // The host opens the bet-tips page at the configured URL.
                        footballViewModel.navigate(FootballMainFragment.Target.BetTips)
                    }
                }
            }
            calendarTab.setSelected(true)

            allPage.apply {

                // Date bar
                dayPrev.setOnClickListener { pager.currentItem = pager.currentItem - 1 }
                dayNext.setOnClickListener { pager.currentItem = pager.currentItem + 1 }
                calendarButton.setOnClickListener { showCalendarStub() }

                pager.apply {
                    // Keeps one page built on each side of the current day, so the prev/next
                    // buttons reach a page that already exists.
                    offscreenPageLimit = 1
                    registerOnPageChangeCallback(
                        ScoresPageChangeCallback(
                            this@FootballScoresFragment,
                            allPage
                        )
                    )
                }
            }

            // Live tab
            live.apply {
                // The tab is marked selected whenever liveFlow emits true.
                scoresViewModel.liveFlow.onEach { isLive ->
                    setSelected(isLive)
                }.launchIn(viewLifecycleOwner.lifecycleScope)
                setOnClickListener { footballViewModel.navigate(FootballMainFragment.Target.Live) }
            }

            // Favorite Tab
            favorites.apply {
                scoresViewModel.favouriteCount.onEach { favCount ->
                    text = favCount.toString()
                }.launchIn(viewLifecycleOwner.lifecycleScope)
                setOnClickListener(ClickDispatcher3(this@FootballScoresFragment, 9))
            }
            // The bet value is not read; any emission only makes the panel stub visible, and the
            // stub stays visible after that.
            bettingOddsViewModel.betsFlow
                .onEach { betInfo ->
                    bettingPanelStub.visibility = View.VISIBLE
                }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Fires when the stub first becomes visible and inflates; later show and hide calls
            // only toggle visibility.
            calendarStub.setOnInflateListener { stub, inflated -> onCalendarInflated(inflated) }

            // bettingPanelStub init
            bettingPanelHelper = BettingPanelHelper(
                bettingPanelStub,
                viewLifecycleOwner.lifecycleScope,
                bettingOddsViewModel,
                config,
                apexFootballReporter,
                picasso,
                binding.allPage.pager
            )

            // Date flow from Calendar
            calendarViewModel.dateFlow
                .onEach { date ->
                    /**
                     * Page Generation: one page per day, from a week before to a week after the date
                     */
                    val allPage = binding.allPage.pager
                    // A new adapter is built for each emitted date, so the pages always centre on
                    // the latest one.
                    pagerAdapter =
                        PageViewPager2Adapter(
                            childFragmentManager,
                            lifecycle,
                            ScoresFragmentFactory()
                        ).apply {
                            submitList(buildList {
                                // Offsets -7 to 7 give fifteen pages with the chosen date at index
                                // 7; for the 10th, the pages run from the 3rd to the 17th.
                                for (offset in -7..7) {
                                    val pageDate = if (offset == 0) {
                                        date
                                    } else {
                                        // Calendar.add rolls across month and year ends, so 28
                                        // January plus 7 gives 4 February.
                                        Calendar.getInstance().run {
                                            time = date
                                            add(Calendar.DAY_OF_MONTH, offset)
                                            time
                                        }
                                    }
                                    // The page id is the Date's hash as text, so two pages for the
                                    // same instant get the same id.
                                    add(DayPageInfo(pageDate.hashCode().toString(), null, pageDate))
                                }
                            })
                        }

                    allPage.apply {
                        // Clearing the adapter first makes the pager drop its old pages before it
                        // takes the new adapter.
                        adapter = null
                        adapter = pagerAdapter
                        // The middle page is the selected date
                        setCurrentItem(7, false)
                    }

                    /**
                     * Selection update
                     */
                    updateCalendarSelection(date)
                    // Runs on every emission, the first one included, so the calendar is also
                    // closed when the view starts.
                    hideCalendarStub()
                }.launchIn(viewLifecycleOwner.lifecycleScope)

            // When the current date changes, only the checked state of the buttons is refreshed
            // against the date already selected; the pages are not rebuilt.
            calendarViewModel.currentDateFlow
                .onEach {
                    updateCalendarSelection(calendarViewModel.dateFlow.value)
                }.launchIn(viewLifecycleOwner.lifecycleScope)

            val adHandler = apexFootballAdHandler
            // Create ad
            val premiumAd = adHandler.createAdView(activity, AdLocation.SUPER_PREMIUM_MEV)
            // Bind ad
            val premiumAdRecyclerView = superPremiumAdRecyclerView
            // The premium ad is bound into its recycler view and then stored in superPremiumAd, so
            // the field's callback can remove it later.
            adHandler.bindAd(premiumAdRecyclerView, premiumAd, null)

            // Shared with AdScrollListener, which receives it with every app bar offset change.
            val scrollAmount = AtomicInteger()
            appbarContainer.addOnOffsetChangedListener(
                AdScrollListener(
                    this@FootballScoresFragment,
                    scrollAmount,
                    adHandler
                ))
            superPremiumAd = premiumAd

            // Built and bound the same way as the premium ad, then stored in bottomAd for later
            // removal.
            val bottomAdItem = adHandler.createAdView(activity, AdLocation.FOOTBALL_SCORES_BOTTOM)
            adHandler.bindAd(bottomAdRecyclerView, bottomAdItem, null)
            bottomAd = bottomAdItem

            // Animators
            listOfNotNull(superPremiumAd, bottomAd).forEach { adView ->
                adHandler.createAdAnimator(
                    viewLifecycleOwner,
                    adView,
                    false
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launch { // lifecycle should match view lifecycle
            listenUiAction()
        }
    }

    /**
     * Climbs the parent chain to the nearest FootballMainFragment and asks it to go back; if there
     * is none, nothing happens.
     */
    fun closeHost() {
        var fragment = this.parentFragment
        while (fragment != null && fragment !is FootballMainFragment) {
            fragment = fragment.parentFragment
        }
        (fragment as? FootballMainFragment)?.runOnBack()
    }

    /** Opens the calendar (its stub inflates the first time); back or a picked day closes it. */
    private fun showCalendarStub() {
        // The back callback is enabled before the calendar shows, so the first back press closes
        // it.
        backPressedCallback.isEnabled = true
        binding.calendarStub.visibility = View.VISIBLE
    }

    private fun hideCalendarStub() {
        backPressedCallback.isEnabled = false
        binding.calendarStub.visibility = View.GONE
    }

    /**
     * Binds the calendar once its stub inflates: a day of its months, or today's button, picks that
     * day; each choice closes it.
     */
    private fun onCalendarInflated(view: View) {
        // The binding is kept for updateCalendarSelection, which skips all work while it is null.
        val calendar = FootballCalendarBinding.bind(view)
        calendarBinding = calendar
        // Picking a day sends it to the view model, whose dateFlow then rebuilds the pages; the
        // calendar is also closed straight away.
        calendarAdapter = CalendarPagerAdapter(viewLifecycleOwner.lifecycleScope, calendarViewModel) { day ->
            calendarViewModel.selectDate(day)
            hideCalendarStub()
        }
        calendar.calendarPager.adapter = calendarAdapter
        // The calendar opens on the current month.
        calendar.calendarPager.setCurrentItem(CalendarPagerAdapter.CURRENT_MONTH_POSITION, false)
        calendar.currentDateButton.setOnClickListener {
            calendarViewModel.selectDate(calendarViewModel.currentDate())
            hideCalendarStub()
        }
        // Tapping the selected date keeps the current date and only closes the calendar.
        calendar.selectedDateButton.setOnClickListener { hideCalendarStub() }
        // Earlier dateFlow emissions ran before this binding existed, so the checked states are
        // synced here once.
        updateCalendarSelection(calendarViewModel.dateFlow.value)
    }

    /**
     * Each button is checked when lastDateSame matches the date with the selected date or with the
     * current date.
     */
    private fun updateCalendarSelection(date: Date?) {
        calendarBinding?.apply {
            selectedDateButton.setChecked(
                lastDateSame(date, calendarViewModel.selectedDate.value)
            )
            currentDateButton.setChecked(
                lastDateSame(date, calendarViewModel.currentDate())
            )
        }
    }
}
