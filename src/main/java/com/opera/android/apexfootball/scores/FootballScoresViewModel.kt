/*
 * Keeps the scores screen's shared state and hands UI actions to the fragment. On construction it
 * takes the live-events observation from the observer's weak cache, or makes and caches a new one,
 * and it launches one refresh of the favourite items. liveFlow and favouriteCount are built from
 * that observation and the matches DAO. postAction writes to a state flow, separate from the
 * uiActions that ActionViewModel provides, and mutableUiAction holds the selected day page.
 */
package com.opera.android.apexfootball.scores

import java.lang.ref.WeakReference
import unnamed.CountryProvider
import unnamed.FavouriteItemsRepository
import unnamed.FootballDataObserver
import unnamed.FootballPrefs
import unnamed.FootballRepository
import unnamed.CampaignParamsAppender
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.NewsfeedSettingsProvider
import unnamed.FootballDataProvider
import unnamed.ActionViewModel
import unnamed.FootballPreferenceKeys
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class FootballScoresViewModel(
    private val footballPrefs: FootballPrefs,
    private val footballRepository: FootballRepository,
    val dataProvider: FootballDataProvider,
    val referrerAppender: CampaignParamsAppender,
    val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    private val refreshSubscribedListUseCase: FavouriteItemsRepository,
    countryProvider: CountryProvider,
    footballDataObserver: FootballDataObserver,
) : ActionViewModel<FootballScoresViewModel.UiAction>() {

    // Reuses the observer's cached live events observation while it is still alive.
    val football = run {
        val reference = footballDataObserver.cachedObservation
        // The cache may be null or its referent already collected; in either case a new
        // observation is built below.
        var observation: FootballDataObserver.RequestObservation? =
            reference?.get() as FootballDataObserver.RequestObservation?
        if (observation == null) {
            observation = footballDataObserver.RequestObservation(
                FootballDataObserver.Request(FootballDataObserver.DataType.LiveEvents, null),
                0
            )
            // Stored only weakly, so the cache by itself does not keep the observation from being
            // collected.
            footballDataObserver.cachedObservation = WeakReference(observation)
        }
        observation.state
    }

    /** Whether any match is being played now (the Live tab's highlight). */
    val liveFlow = football.map { it.isNotEmpty() }.distinctUntilChanged()

    /**
     * Equal counts in a row are dropped, so collectors see only actual changes.
     */
    val favouriteCount = footballRepository.matchesDao.observeSubscribedMatchCount().distinctUntilChanged()

    /**
     * Null until the first postAction. As a state flow it replays the last action to every new
     * collector, and posting an action equal to the current one emits nothing.
     */
    private val mutableEvents = MutableStateFlow<UiAction?>(null)
    val events = mutableEvents.asStateFlow()

    internal val prefs: FootballPrefs get() = footballPrefs

    /** The day page shown in the pager; null before the first page is selected. */
    val mutableUiAction = MutableStateFlow<unnamed.DayPageInfo?>(null)

    internal fun postAction(action: UiAction) {
        mutableEvents.value = action
    }

    init {
        // Runs once per view model in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch { refreshSubscribedListUseCase() }
    }

    /**
     * Returns false once the tip is recorded as shown; otherwise returns true only if at least one
     * match is followed. Each first() suspends until its flow emits.
     */
    suspend fun shouldShowFavouritesTip(): Boolean {
        if (footballPrefs.store.data.map { it[FootballPreferenceKeys.teamFavouritesTipShown] ?: false }.first()) {
            return false
        }
        return footballRepository.matchesDao.observeSubscribedMatchCount().first() > 0
    }

    sealed class UiAction {
        data class SwipeToRefresh(val pageDateLabel: String) : UiAction()
        data object ShowTeamFavouritesTip : UiAction()
    }
}
