/*
 * Keeps the state of a football match details screen: the match id and an optional cached match
 * come from the saved state, and the match's tabs become the list of pages. At creation, a cached
 * match that has tabs is applied at once; otherwise the full match is fetched in the background
 * and applied only if it has tabs. Applying a match sets the selected page, the pages and then the
 * Idle load state. The bookmark toggle reads the latest pair from uiStateFlow and posts a callback
 * event only when the follow call succeeds.
 */
package com.opera.android.apexfootball.matchdetails

import androidx.lifecycle.viewModelScope
import com.opera.android.apexfootball.model.Match
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import unnamed.ActionViewModel
import unnamed.NetworkMonitor
import unnamed.FootballRepository
import androidx.lifecycle.SavedStateHandle
import unnamed.GetFullMatchUseCase
import unnamed.FollowMatchUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import unnamed.MatchData
import unnamed.PageError
import unnamed.PageInfo
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.SharingStarted

class FootballMatchDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    footballRepository: FootballRepository,
    internal val getFullMatchUseCase: GetFullMatchUseCase,
    internal val networkInfo: NetworkMonitor,
    private val followMatchUseCase: FollowMatchUseCase,
) : ActionViewModel<FootballMatchDetailsViewModel.PageState>() {
    /**
     * Loading and Refreshing carry silent = true; Error and Idle carry false.
     */
    sealed class LoadState(val silent: Boolean = false) {
        object Loading : LoadState(true)
        class Error(val pageError: PageError) : LoadState()
        object Refreshing : LoadState(true)
        object Idle : LoadState()
    }

    /**
     * The `!!` makes creation throw when the saved state has no "match_id".
     */
    val matchId: Long = savedStateHandle.get<Long>("match_id")!!

    /**
     * Starts as null; in this class only applyMatch sets it, always to Idle.
     */
    internal val pageState = MutableStateFlow<LoadState?>(null)
    val pageStateFlow = pageState.asStateFlow()

    /**
     * Stays null until a match with tabs is applied, so a failed fetch leaves it null.
     */
    private val _pagesFlow = MutableStateFlow<List<PageInfo>?>(null)
    val pagesFlow = _pagesFlow.asStateFlow()

    var selectedPageId: String? = null

    /**
     * May start as null; uiStateFlow filters out nulls, so it emits nothing until a match is set
     * here.
     */
    val match = MutableStateFlow(savedStateHandle.get<Match?>("match"))

    // Pairs the current match with whether its id is in the repository's id list.
    val uiStateFlow = combine(
        match.filterNotNull(),
        footballRepository.matchesDao.observeSubscribedMatchIds().distinctUntilChanged().map { it.contains(matchId) }
    ) { currentMatch, isListed -> MatchData(currentMatch, isListed) }
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * This block must stay below the pageState, _pagesFlow and selectedPageId declarations,
     * because applyMatch writes them synchronously from here.
     */
    init {
        match.value?.let { match ->
            if (match.tabs.isNullOrEmpty()) {
                loadDetailsData()
            } else {
                // A cached match with tabs is used without fetching.
                applyMatch(match)
            }
        } ?: run {
            loadDetailsData()
        }
    }

    private fun loadDetailsData() {
        // The fetch runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            // A null result, or a match without tabs, leaves pages and load state unset.
            getFullMatchUseCase(matchId)?.takeIf { !it.tabs.isNullOrEmpty() }?.let { applyMatch(it) }
        }
    }

    internal fun applyMatch(match: Match) {
        this@FootballMatchDetailsViewModel.match.value = match
        // Every caller passes only a match that has tabs.
        val tabs = match.tabs!!
        // Makes one page per tab, in tab order, with the tab's category as page id.
        val pageInfoList = tabs.map { tab ->
            PageInfo(
                pageId = tab.category,
                matchId = matchId,
                tabTitle = tab.title,
                extra = null,
            )
        }

        // The initial page id is only kept when one of the pages has it.
        val initialPageId = savedStateHandle.get<String>("initial_page_id")
        // Example: with pages "a" and "b", an initial id "b" selects "b", while "z" leaves
        // selectedPageId null.
        selectedPageId = initialPageId?.takeIf { id -> pageInfoList.any { it.pageId == id } }
        val extra = savedStateHandle.get<String>("extra")
        // Only the selected page gets the extra, so without a valid initial page id no page gets
        // it.
        val pages = pageInfoList.map { if (extra != null && it.pageId == selectedPageId) it.copy(extra = extra) else it }

        // Pages are published before Idle, so anything reacting to Idle finds them already set.
        _pagesFlow.value = pages
        pageState.value = LoadState.Idle
    }

    /**
     * There is no replay, so events emitted while nothing collects are lost.
     */
    private val callbackEvents = MutableSharedFlow<UiAction>(extraBufferCapacity = 1)

    /** The results of the card's taps, for the fragment to show. */
    fun uiActionFlow(): Flow<UiAction> = callbackEvents

    /** The card's bell: the match is followed, or no longer followed; the new state is posted once the server took it. */
    fun toggleBookmark() {
        viewModelScope.launch {
            // Waits until a match is set; the replay of one then yields the latest match and flag.
            val state = uiStateFlow.first()
            val follow = !state.subscribed
            // When the follow call returns false, no event is emitted and the flag comes only from
            // the ids stream.
            if (followMatchUseCase.follow(state.match, follow)) {
                callbackEvents.emit(UiAction.CallbackEvent(FootballMatchCallbackType.BOOKMARK_CLICKED, follow))
            }
        }
    }

    sealed class UiAction {
        data class CallbackEvent(val callBackType: FootballMatchCallbackType, val callbackPerformed: Boolean) : UiAction()
    }

    enum class FootballMatchCallbackType { BOOKMARK_CLICKED }

    /**
     * Each variant names the page id it acts on; SwitchPage also carries the optional extra.
     */
    sealed class PageState {
        data class SwipeToRefresh(val pageId: String) : PageState()
        data class SwitchPage(val pageId: String, val extra: String?) : PageState()
    }
}
