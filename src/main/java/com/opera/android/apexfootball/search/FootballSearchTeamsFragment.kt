/*
 * Shows a team search screen whose title depends on the search type stored in
 * FootballSearchTeamsViewModel. Each edit in the text field is pushed into the ViewModel's
 * searchQuery, and the list is redrawn from its items flow for as long as the view lives. Tapping
 * a team marks it favourite through the activity-scoped FootballViewModel, then closePanel reports
 * back to the previous navigation entry and pops this screen. Cancel runs the same closePanel, so
 * the result flag is set whether or not a team was chosen.
 */
package com.opera.android.apexfootball.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.databinding.FragmentSearchTeamsBinding
import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.ApexFootballCallbacks
import unnamed.ApexPage
import unnamed.FootballTeamAdapter
import com.squareup.picasso.Picasso
import unnamed.bindEmptyView
import unnamed.bindToViewLifecycle

class FootballSearchTeamsFragment : Fragment() {
    /**
     * The fragment-scoped searchViewModel is built through this wrapped factory, while
     * activityViewModels takes its factory from the activity, not from this override.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = unnamed.ViewModelFactories.wrap(this, super.defaultViewModelProviderFactory)


    @Inject
    lateinit var apexFootballReporter: ApexFootballCallbacks

    @Inject
    lateinit var picasso: Picasso

    private val searchViewModel: FootballSearchTeamsViewModel by viewModels()
    internal val footballViewModel: FootballViewModel by activityViewModels()

    /**
     * The binding is assigned in onCreateView and read from onViewCreated, so it must not be
     * touched before the view exists.
     */
    private var binding: FragmentSearchTeamsBinding by bindToViewLifecycle()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchTeamsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        apexFootballReporter.onTitleChanged(ApexPage.MEV, "SEARCH_FAVOURITE_TEAM")

        binding.actionBar.apply {
            backButton.setOnClickListener { findNavController().popBackStack() }
            title.isVisible = true
            title.setText(
                searchViewModel.run {
                    // The when has one branch per subscription type, so the title names what is
                    // being added: national team, favourite team, or more teams to follow.
                    when (searchType) {
                        TeamSubscriptionType.FavouriteNational -> {
                            R.string.football_add_national_team_button
                        }

                        TeamSubscriptionType.Favourite -> {
                            R.string.football_add_favourite_team_button
                        }

                        TeamSubscriptionType.Normal -> {
                            R.string.football_follow_more_teams_heading
                        }
                    }
                }
            )
            endButton.isInvisible = true

            cancelButton.isVisible = true
            cancelButton.setText(R.string.cancel_button)
            cancelButton.setOnClickListener { closePanel() }
        }

        binding.editText.apply {
            addTextChangedListener(SearchTextWatcher())
            // The keyboard is dismissed as soon as the field loses focus, using that field's
            // window token.
            setOnFocusChangeListener { v, hasFocus -> if (!hasFocus) hideKeyboard(v) }
        }

        binding.recyclerViewContainer.apply {
            recyclerView.setPadding(
                0,
                recyclerView.resources.getDimensionPixelSize(R.dimen.football_search_recycler_top_padding),
                0,
                0
            )
            // The searchState flow is passed along here, so the empty view follows the ViewModel's
            // "no results" flag rather than the adapter's item count.
            recyclerView.bindEmptyView(
                emptyView,
                viewLifecycleOwner.lifecycleScope,
                searchViewModel.searchState
            )
            recyclerView.setHasFixedSize(true)

            val items = searchViewModel.items

            // The two adapters differ only in the tap handler: when the type reports
            // isFavourite(), setTeamFavourite also receives TeamSubscriptionType.Favourite.
            // Otherwise it is called with only the team and true.
            val adapter = when(searchViewModel.searchType.isFavourite()){

                true -> {
                    FootballTeamAdapter(
                        lifecycleOwner = viewLifecycleOwner,
                        teamSource = { team, _ ->
                            footballViewModel.setTeamFavourite(team, true, TeamSubscriptionType.Favourite)
                            closePanel()
                        },
                        picasso = picasso
                    )
                }

                false -> {
                    FootballTeamAdapter(
                        lifecycleOwner = viewLifecycleOwner,
                        teamSource = { team, _ ->
                            footballViewModel.setTeamFavourite(team, true)
                            closePanel()
                        },
                        picasso = picasso
                    )
                }

            }
            recyclerView.adapter = adapter
            // filterNotNull skips the null that items holds before any search has finished.
            // Collecting in the view lifecycle scope stops list updates once the view is
            // destroyed.
            items
                .filterNotNull()
                .onEach { match ->
                    adapter.submitList(match)
                }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * The flag is stored on the previous entry's savedStateHandle under the search type's name,
     * for example "Favourite" set to true. If there is no previous entry, nothing is stored and
     * the screen is only popped.
     */
    private fun closePanel() {
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            searchViewModel.searchType.name,
            true
        )
        findNavController().popBackStack()
    }

    private fun hideKeyboard(view: View) {
        requireContext().getSystemService(InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The watcher sends the full text on every change without waiting. Debouncing and cancelling
     * stale searches are handled by the ViewModel's searchQuery collector.
     */
    private inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable) {
            searchViewModel.searchQuery.value = s.toString()
        }
    }
}
