/*
 * Maps a statistics download state onto the view model's statistics flow.
 */
package unnamed

import com.opera.android.apexfootball.matchstatistics.MatchStatisticsViewModel

class MatchStatisticsDownloadJob(private val viewModel: MatchStatisticsViewModel) {
    fun run(downloadState: StatisticsModelDownloadState) {
        // A present model always wins; without one, an idle refresh means empty and any other
        // refresh state means loading.
        downloadState.model?.run { viewModel.statisticsFlow.value = LoadState.Loaded(this) } ?: run {
            viewModel.statisticsFlow.value = if (downloadState.refreshState == RefreshStateIdle)
                LoadState.Empty
            else
                LoadState.Loading
        }
    }
}
