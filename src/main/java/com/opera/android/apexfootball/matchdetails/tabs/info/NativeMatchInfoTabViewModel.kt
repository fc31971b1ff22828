/*
 * Backs a match's info tab. It reads the match id from the navigation arguments, loads that
 * match's news once, and wraps the stored match info in a MatchInfoElementsFlow. The full news
 * list stays in newsState. While seeMoreVisibleState is true, newsFlow emits only the first five
 * articles, and seeMoreVisibleFlow is true exactly when that cut hides some. Taps on articles are
 * reported to the configured match reporter along with the match id.
 */
package com.opera.android.apexfootball.matchdetails.tabs.info

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import unnamed.ApexPage
import unnamed.BaseViewModel
import unnamed.ClickCallback
import unnamed.FootballArticleModel as FootballNewsArticle
import unnamed.FootballScoresConfig
import unnamed.GetFootballNewsUseCase
import unnamed.GetMatchInfoElementsUseCase
import unnamed.MatchInfoElementsFlow
import unnamed.NewsfeedSettingsProvider

class NativeMatchInfoTabViewModel(
    savedStateHandle: SavedStateHandle,
    getFootballNewsUseCase: GetFootballNewsUseCase,
    getMatchInfoElementsUseCase: GetMatchInfoElementsUseCase,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    private val config: FootballScoresConfig,
) : BaseViewModel() {

    /**
     * Read by the news load, the info flow and the click tracker, so init assigns it first.
     * Delegates.notNull throws if it is read before that.
     */
    internal var matchId: Long by Delegates.notNull()

    private val newsState = MutableStateFlow<List<FootballNewsArticle>>(emptyList())
    internal val seeMoreVisibleState = MutableStateFlow(true)

    val newsFlow: Flow<List<FootballNewsArticle>> =
        newsState.combine(seeMoreVisibleState) { news, seeMore ->
            if (seeMore) {
                // For example, 12 articles give 5 here and seeMoreVisibleFlow becomes true (5 <
                // 12). With 3 articles all 3 show and it becomes false.
                news.take(5)
            } else {
                news
            }
        }

    val seeMoreVisibleFlow: Flow<Boolean> =
        newsFlow.combine(newsState) { displayedNews, allNews -> displayedNews.size < allNews.size }

    val matchInfoElements: MatchInfoElementsFlow

    /** Reports a tap on one of the tab's news articles as the match screen's "NEWS" status. */
    val newsClickTracker = ClickCallback {
        config.footballMatchReporter.onStatusChanged(ApexPage.SEV, matchId.toString(), "NEWS")
    }

    init {
        // A missing argument throws, so the view model cannot be built without a match id.
        matchId = savedStateHandle.get<Long>("match_id")
            ?: error("match_id not passed as navigation argument")

        viewModelScope.launch {
            // Until this one-time fetch returns, both news flows emit an empty list.
            newsState.value = getFootballNewsUseCase(matchId)
        }

        // distinctUntilChanged drops repeated equal emissions from the repository before they
        // reach the elements flow.
        matchInfoElements = MatchInfoElementsFlow(
            upstream = getMatchInfoElementsUseCase.repository.getMatchInfo(matchId)
                .distinctUntilChanged(),
            useCase = getMatchInfoElementsUseCase,
        )
    }
}
