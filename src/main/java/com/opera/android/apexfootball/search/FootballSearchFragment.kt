/*
 * Shows a football search screen with a search bar above a tab pager that has one tab per
 * SearchPage constant. Text typed into the bar is trimmed and written to the view model's
 * searchQuery. Selecting a tab reports it and saves it to the view model's saved state. When the
 * pager is built, the page from the view model's selectedPage state wins over the navigation
 * argument. While the view is at least STARTED, events from the view model set the bar text, move
 * focus or change the tab. The binding and the pager adapter live only as long as the view.
 */
package com.opera.android.apexfootball.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.opera.android.apexfootball.page.SearchPage
import com.opera.android.apexfootball.views.TouchDetectLinearLayout
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.ApexFootballCallbacks
import unnamed.ApexPage
import unnamed.FootballSearchFocusListener
import unnamed.FootballSearchFragmentArgs
import unnamed.FragmentFootballSearchBinding
import unnamed.Hilt_FootballSearchFragment
import unnamed.PageChangeCallback
import unnamed.DefaultTabConfigurator
import unnamed.PageViewPager2Adapter
import unnamed.SearchPageInfo
import unnamed.ViewPagerTabBinder
import unnamed.bindToViewLifecycle

/**
 * Football search screen: a search bar with a set of tabs underneath it.
 * There are 4 tabs: All, Competitions, Teams, Countries.
 */
class FootballSearchFragment : Hilt_FootballSearchFragment() {

    /**
     * Receives the MEV title and the status changes for this screen.
     */
    @Inject
    lateinit var apexFootballReporter: ApexFootballCallbacks

    private val searchViewModel by viewModels<FootballSearchViewModel>()

    internal fun viewModel() = searchViewModel

    /**
     * When the view is destroyed, the page callback is unregistered from the pager, so the
     * fragment's callback is not left on a pager that is going away.
     */
    private var binding: FragmentFootballSearchBinding by bindToViewLifecycle(
        onDestroy = { binding ->
            binding.viewPager.unregisterOnPageChangeCallback(pageSelectedCallback)
        },
    )

    /**
     * Kept for the view's lifetime so that SelectPage events can turn a page name into a pager
     * position.
     */
    private var pagerAdapter by bindToViewLifecycle<PageViewPager2Adapter?> { }

    /**
     * Any touch-down reported through this listener hides the soft keyboard.
     */
    val touchDetectListener = object : TouchDetectLinearLayout.TouchListener {
        override fun onDown() {
            hideKeyboard()
        }
    }

    /**
     * The position is turned into a page by SearchPage enum order, which matches the order the
     * tabs are built in below. Position 0 is the first constant.
     */
    private val pageSelectedCallback = PageChangeCallback { position ->
        val page = SearchPage.values().asList()[position]
        apexFootballReporter.onStatusChanged(ApexPage.MEV, "SEARCH", page.name)
        // Stores the page the user chose under "selected_page" in the view model's saved state.
        searchViewModel.savedState.save(page, "selected_page")
    }

    private val args by navArgs<FootballSearchFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is assigned here, before onViewCreated reads it.
        return FragmentFootballSearchBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        apexFootballReporter.onTitleChanged(ApexPage.MEV, "SEARCH")
        with(binding) {
            actionBar.apply {
                // Back pops the fragment manager's back stack right away instead of scheduling it.
                backButton.setOnClickListener { requireFragmentManager().popBackStackImmediate() }

                title.apply {
                    visibility = View.VISIBLE
                    setText(R.string.football_search_screen_heading)
                }

                // INVISIBLE hides the end button but keeps its space, so the title does not shift.
                endButton.visibility = View.INVISIBLE
            }

            editText.apply {
                // Update searchViewModel on user input.
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                    }

                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    // Update searchViewModel on user input.
                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // A null sequence becomes an empty string, and trimming means "  goal "
                        // and "goal" give the same query.
                        val query = charSequence?.toString() ?: ""
                        searchViewModel.searchQuery.value = query.trim()
                    }
                })

                onFocusChangeListener = FootballSearchFocusListener(binding, this@FootballSearchFragment)
            }

            viewPager.apply {
                // Tab fragments use the child fragment manager and the view lifecycle. The first
                // tab is the saved selected page if there is one, and otherwise the page passed in
                // the navigation arguments.
                val newPagerAdapter = ViewPagerTabBinder.bindViewPager2(
                    viewPager2 = this,
                    fragmentManager = childFragmentManager,
                    lifecycle = viewLifecycleOwner.lifecycle,
                    fragmentFactory = DefaultTabConfigurator(),
                    tabs = SearchPage.values().map {
                        // The when covers every SearchPage constant, so adding a constant will not
                        // compile until it gets a tab title.
                        val stringResId = when (it) {
                            SearchPage.All -> R.string.football_tab_all
                            SearchPage.Tournaments -> R.string.football_tab_competitions
                            SearchPage.Teams -> R.string.football_tab_teams
                            SearchPage.Countries -> R.string.football_tab_countries
                        }
                        SearchPageInfo(it, getString(stringResId))
                    },
                    initialTabId = searchViewModel.selectedPage.state.value?.name ?: args.searchPage.name,
                    tabLayout = tabs,
                )
                // Stored so that the event collector can look up page positions later.
                pagerAdapter = newPagerAdapter

                registerOnPageChangeCallback(pageSelectedCallback)
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Collection starts each time the view reaches STARTED and is cancelled when it
                // drops below STARTED.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    searchViewModel.events.collect { lifecycle ->
                        when (lifecycle) {
                            is FootballSearchViewModel.Event.SetText -> with(editText) {
                                // Copy text to bar.
                                setText(lifecycle.text)
                                // Puts the cursor at the end of the copied text.
                                setSelection(lifecycle.text.length)

                                // Then focus the bar.
                                requestFocus()
                            }
                            is FootballSearchViewModel.Event.SelectPage -> {
                                // If positionOf gives null for the page name, the current tab
                                // stays as it is.
                                pagerAdapter?.positionOf(lifecycle.page.name)?.let {
                                    viewPager.setCurrentItem(it)
                                }
                            }
                            // Removes focus from the search bar.
                            FootballSearchViewModel.Event.ClearFocus -> binding.editText.clearFocus()
                        }
                    }
                }
            }
        }
    }

    fun hideKeyboard() {
        // The window token is null while the bar is not attached to a window, and then nothing is
        // done.
        binding.editText.let { editText ->
            editText.windowToken?.let { windowToken ->
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // A flags value of 0 asks for the keyboard to be hidden with no extra conditions.
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }
}
