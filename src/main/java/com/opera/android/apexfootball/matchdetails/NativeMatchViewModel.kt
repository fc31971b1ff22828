/*
 * Holds the details-screen state for one match, whose id comes from the saved state. Init loads
 * the full match into matchFlow. That value drives the tab list and, joined with the following
 * flow, the follow star. The selected tab index is looked up in the current tabs. A star click
 * flips following through the follow use case.
 */
package com.opera.android.apexfootball.matchdetails

import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.opera.android.apexfootball.model.Match
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.BetMatch
import unnamed.FollowMatchUseCase
import unnamed.GetFullMatchUseCase
import unnamed.GetMatchWithTeamsUseCase
import unnamed.IsFollowingMatchUseCase
import unnamed.MatchTeams
import unnamed.RefreshUseCase
import unnamed.TabItem
import unnamed.MatchDetailTabType
import unnamed.TabWithExtras

class NativeMatchViewModel(
    getMatchWithTeamsUseCase: GetMatchWithTeamsUseCase,
    private val refreshUseCase: RefreshUseCase,
    private val getFullMatchUseCase: GetFullMatchUseCase,
    isFollowingMatchUseCase: IsFollowingMatchUseCase,
    internal val followMatchUseCase: FollowMatchUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    companion object {
        /**
         * The fallback tab list, a single untitled INFO tab, which is also the starting value of
         * tabsFlowState.
         */
        val DEFAULT_TABS = listOf(TabItem(tabType = MatchDetailTabType.INFO, tabTitle = null))
    }

    /**
     * The !! throws while the view model is built if the saved state has no match_id, so the
     * screen must be opened with one.
     */
    internal val matchId: Long = savedStateHandle["match_id"]!!
    internal val matchFlow = MutableStateFlow<Match?>(null)
    val matchWithTeamsFlow: Flow<MatchTeams?> = getMatchWithTeamsUseCase(matchId)
    internal val tabStateFlow = MutableStateFlow(TabWithExtras(MatchDetailTabType.INFO, null))
    val tabStateView = tabStateFlow.asStateFlow()
    /**
     * Tabs whose category matches no MatchDetailTabType are dropped. A null match, or one left with no such tab,
     * gives DEFAULT_TABS.
     */
    val tabsFlowState = matchFlow.map {
        it?.tabs?.mapNotNull { detailTab ->
            MatchDetailTabType.values().find { item -> item.category == detailTab.category }?.let { tabType ->
                TabItem(tabType, tabTitle = detailTab.title)
            }
        }?.ifEmpty { null } ?: DEFAULT_TABS
    }.stateIn(viewModelScope, SharingStarted.Lazily, DEFAULT_TABS)
    /**
     * Reads tabsFlowState.value at each emission, so it recomputes only when the tab state
     * changes, not when the tabs load. It gives -1 when the selected tab type is not in the
     * current tabs.
     */
    val selectedTabIndexFlow = tabStateView.map {
        tabsFlowState.value.indexOfFirst { tabItem -> tabItem.tabType == it.tabType }
    }
    /**
     * Because && binds before ||, a followed match stays enabled even after it ends, so it can be
     * unfollowed, while an ended match that is not followed is disabled. Eagerly keeps the value
     * current for onSubscribeClicked.
     */
    val starStateFlow = matchFlow
        .combine(isFollowingMatchUseCase(matchId)) { match, isFollowing ->
            SubscribeStarState(
                isChecked = isFollowing,
                isVisible = match != null,
                isEnabled = match != null && isFollowable(match) || isFollowing
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SubscribeStarState(isChecked = false, isVisible = false, isEnabled = false))

    data class SubscribeStarState(val isChecked: Boolean, val isVisible: Boolean, val isEnabled: Boolean)

    // Only matches that have not finished yet can be followed.
    private fun isFollowable(match: Match): Boolean = when (match.status) {
        BetMatch.Pending, BetMatch.Ongoing, BetMatch.Postponed -> true
        BetMatch.Interrupted, BetMatch.Ended, BetMatch.Cancelled -> false
    }

    /**
     * Follows the match, or unfollows it when followed. The button is enabled only while that is
     * allowed (see starStateFlow), and nothing happens before the match is loaded.
     */
    fun onSubscribeClicked(view: View) {
        val match = matchFlow.value ?: return
        val follow = !starStateFlow.value.isChecked
        viewModelScope.launch {
            followMatchUseCase.follow(match, follow)
        }
    }

    /** Loads the match from the match-data API, so matchWithTeamsFlow gets its header and teams. */
    fun launchCoroutine() {
        viewModelScope.launch {
            refreshUseCase(matchId)
        }
    }

    init {
        viewModelScope.launch {
            // Runs once per view model. Until it returns, matchFlow is null, which hides the star
            // and gives DEFAULT_TABS.
            matchFlow.value = getFullMatchUseCase(matchId)
        }
    }
}
