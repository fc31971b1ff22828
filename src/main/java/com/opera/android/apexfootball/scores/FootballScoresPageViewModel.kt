package com.opera.android.apexfootball.scores

import java.util.Date
import unnamed.AddFavouriteTeamItem
import unnamed.BaseViewModel
import kotlinx.coroutines.channels.BufferOverflow
import unnamed.FootballPreferenceKeys
import unnamed.FootballPrefs
import unnamed.FootballRepository
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.NetworkMonitor
import unnamed.ScoresListItem
import unnamed.ScoresUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope

/**
 * The view model for the scores list of a single date page.
 */
internal class FootballScoresPageViewModel(
    savedStateHandle: SavedStateHandle,
    private val footballRepository: FootballRepository,
    private val getScoresUseCase: ScoresUseCase,
    private val footballPrefs: FootballPrefs,
    val networkInfo: NetworkMonitor,
) : BaseViewModel() {
    /**
     * The page must be created with a "date" argument; without it, construction throws a
     * NullPointerException.
     */
    val date = savedStateHandle.get<Date>("date")!!

    /** The ids of the followed matches, again whenever they change (the rows' stars). */
    val followedIds = footballRepository.matchesDao.observeSubscribedMatchIds()

    /** The "add a favourite team" prompt was dismissed: it is not shown again. */
    fun dismissTeamSubscriptionTip() = viewModelScope.launch { footballPrefs.dismissTeamSubscriptionTip() }
    /**
     * With a replay of one, a late collector still gets the latest result, and emit never suspends
     * because an older result is replaced.
     */
    val refreshChannel = MutableSharedFlow<List<ScoresListItem>?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val refreshing = refreshChannel
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * This reads true until the first result arrives, and a null or empty result also counts as
     * having no items.
     */
    val hasNoItems = refreshChannel.map { it.isNullOrEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** Whether the page shows no rows; true until the first result. */
    val items = hasNoItems

    // The "add a favourite team" prompt is dropped once the user dismissed it or already has a
    // favourite team.
    val itemsFlow = combine(
        refreshChannel,
        footballPrefs.store.data.map { it[FootballPreferenceKeys.teamSubscriptionTipDismissed] ?: false }
    ) { currentItems: List<ScoresListItem>?, dismissed: Boolean ->
        when {
            // A null result from the use case is shown as an empty list.
            currentItems == null -> emptyList()
            !dismissed && !footballRepository.matchesDao.hasFavouriteTeam() -> currentItems
            else -> currentItems - AddFavouriteTeamItem
        }
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)
    private val mutableLoading = MutableStateFlow(false)
    val loadingFlow = mutableLoading.asStateFlow()

    /**
     * Each call fetches the scores for this page's date again and replaces the previous result.
     */
    fun refresh() = viewModelScope.launch {
        mutableLoading.value = true
        try {
            refreshChannel.emit(getScoresUseCase(date))
        } finally {
            mutableLoading.value = false
        }
    }
}
