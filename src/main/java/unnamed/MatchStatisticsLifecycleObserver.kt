/*
 * Drives the match statistics screen from its fragment's lifecycle. On start, any running load is
 * replaced by one that pairs fetched statistics with live match updates and hands each pair to the
 * view model. View binding then renders the view model's UI state in the fragment.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.opera.android.apexfootball.ViewState

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Commands executed during [MatchStatisticsFragment] lifecycle
 */
class MatchStatisticsLifecycleObserver(val fragment: MatchStatisticsFragment) :
    LifecycleCallbacks {

    override fun onCreate(owner: LifecycleOwner) = Unit

    override fun onResume(owner: LifecycleOwner) = Unit

    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) {
        LifecycleCallbacksDefaults.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        val viewModel = fragment.viewModel
        val matchId = fragment.args.matchId
        // Shows loading until the combined flow first emits.
        viewModel.mutableUiState.value = ViewState.Loading
        // Only one statistics load may run at a time
        viewModel.statisticsJob?.cancel()
        val repository = viewModel.repositoryHolder.value
        // Fetched once, so every later emission reuses these statistics.
        val statistics = flow { emit(repository.fetchStatistics(matchId)) }
        val match = repository.matchSource.observeMatch(matchId)
            .filterNotNull()
            .map { repository.toMatchDetails(it) }
        // combine waits for one value from each flow, then emits again on each match update. The
        // job lives in viewModelScope and is kept so the next start can cancel it.
        viewModel.statisticsJob = combine(statistics, match) { stats, details -> stats to details }
            .onEach { viewModel.onStatisticsLoaded(it) }
            .launchIn(viewModel.viewModelScope)
    }

    override fun bindViews(owner: LifecycleOwner) {
        // Requires the fragment's view to exist, because the double-bang throws otherwise.
        val view = fragment.view!!
        val progress = ProgressBinding.bind(view)
        fragment.binding = progress
        // Collected in the fragment's lifecycleScope, so rendering stops when the fragment is
        // destroyed.
        fragment.viewModel.uiState
            .onEach(fragment::setUiState)
            .launchIn(fragment.lifecycleScope)
    }
}
