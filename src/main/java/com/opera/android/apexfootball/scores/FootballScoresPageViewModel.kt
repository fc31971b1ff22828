package com.opera.android.apexfootball.scores

import java.util.Date
import unnamed.BaseViewModel
import kotlinx.coroutines.channels.BufferOverflow
import unnamed.CombinedFlow
import unnamed.FootballPrefs
import unnamed.FootballRepository
import androidx.lifecycle.SavedStateHandle as FootballScope
import unnamed.ItemsSettingFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.NetworkAwareFlow
import unnamed.NetworkInfo
import unnamed.OptionalItem
import unnamed.ScoresUseCase
import kotlinx.coroutines.flow.SharingStarted as SharingPolicy
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import unnamed.map
import kotlinx.coroutines.flow.shareIn
import unnamed.stateIn
import androidx.lifecycle.viewModelScope

/**
 * The view model for the scores list of a single date page.
 */
internal class FootballScoresPageViewModel(
    savedStateHandle: FootballScope,
    private val footballRepository: FootballRepository,
    private val getScoresUseCase: ScoresUseCase,
    private val footballPrefs: FootballPrefs,
    networkInfo: NetworkInfo,
) : BaseViewModel() {
    val items = footballRepository.matchesDao.observeItems()
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingPolicy.WhileSubscribed(), emptyList())
    /**
     * The page must be created with a "date" argument; without it, construction throws a
     * NullPointerException.
     */
    private val date = savedStateHandle.get<Date>("date")!!
    /**
     * With a replay of one, a late collector still gets the latest result, and emit never suspends
     * because an older result is replaced.
     */
    private val refreshChannel = MutableSharedFlow<List<Any>?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val refreshing = refreshChannel
        .stateIn(viewModelScope, SharingPolicy.Eagerly, emptyList())
    /**
     * This reads true until the first result arrives, and a null or empty result also counts as
     * having no items.
     */
    val hasNoItems = refreshChannel.map { it.isNullOrEmpty() }
        .stateIn(viewModelScope, SharingPolicy.Eagerly, true)

    // The optional item is dropped unless the setting is on or the repository already has items.
    val itemsFlow = CombinedFlow(
        refreshChannel,
        ItemsSettingFlow(footballPrefs.store.data)
    ) { currentItems: List<Any>?, showAll: Boolean ->
        when {
            // A null result from the use case is shown as an empty list.
            currentItems == null -> emptyList()
            showAll || footballRepository.matchesDao.hasItems() -> currentItems
            else -> currentItems - listOf(OptionalItem)
        }
    }.shareIn(viewModelScope, SharingPolicy.WhileSubscribed(), 1)
    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    val pagingHelper = NetworkAwareFlow(refreshChannel, networkInfo)

    /**
     * Each call fetches the scores for this page's date again and replaces the previous result.
     */
    fun refresh() = viewModelScope.launch {
        refreshChannel.emit(getScoresUseCase(date))
    }
}
