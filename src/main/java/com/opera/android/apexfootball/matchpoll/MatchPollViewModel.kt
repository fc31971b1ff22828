package com.opera.android.apexfootball.matchpoll

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BaseViewModel
import unnamed.GetMatchPollQuestionsUseCase
import unnamed.LoadState
import unnamed.MatchPollChoice
import unnamed.MatchPollModel
import unnamed.RefreshMatchPollQuestionsUseCase
import kotlinx.coroutines.Job as UnitCoroutineJob
import unnamed.VoteMatchPollUseCase

class MatchPollViewModel(
    private val getMatchPollQuestionsUseCase: GetMatchPollQuestionsUseCase,
    private val refreshMatchPollQuestionsUseCase: RefreshMatchPollQuestionsUseCase,
    private val voteMatchPollQuestionsUseCase: VoteMatchPollUseCase,
) : BaseViewModel() {

    private var loadJob: UnitCoroutineJob? = null
    private var refreshJob: UnitCoroutineJob? = null

    /**
     * Starts as Loading until a poll is mapped into a Loaded state.
     */
    private val optionsState = MutableStateFlow<LoadState>(LoadState.Loading)
    val options = optionsState.asStateFlow()

    private val isVisibleState = MutableStateFlow(true)
    val visible = isVisibleState.asStateFlow()

    /**
     * Always exactly three options, matching the three MatchPollChoice values used below.
     */
    data class MatchPoll(
        val votes: Int,
        val closed: Boolean,
        val title: String?,
        val showPercentageInfo: Boolean,
        val firstOption: MatchPollOption,
        val secondOption: MatchPollOption,
        val thirdOption: MatchPollOption
    )

    data class MatchPollOption(
        val title: String,
        val iconUrl: String?,
        val percentage: Float,
        val isSelected: Boolean
    )

    /**
     * Always returns Loaded; loading and failure states are never produced here.
     */
    private fun mapToState(poll: MatchPollModel): LoadState.Loaded<MatchPoll> {
        val votes = poll.votes
        val userChoice = poll.userChoice
        val closed = poll.closed

        // Percentages are revealed once the poll is closed or the user has voted; an open poll
        // with no vote hides them.
        val showPercentageInfo = closed || userChoice != MatchPollChoice.NONE

        val firstOption = poll.firstOption.let { option ->
            MatchPollOption(
                title = option.title,
                iconUrl = if (option.showIconFromClient) null else option.iconUrl,
                percentage = option.percentage,
                isSelected = userChoice == MatchPollChoice.FIRST
            )
        }

        val secondOption = poll.secondOption.let { option ->
            MatchPollOption(
                title = option.title,
                iconUrl = if (option.showIconFromClient) null else option.iconUrl,
                percentage = option.percentage,
                isSelected = userChoice == MatchPollChoice.SECOND
            )
        }

        val thirdOption = poll.thirdOption.let { option ->
            MatchPollOption(
                title = option.title,
                iconUrl = if (option.showIconFromClient) null else option.iconUrl,
                percentage = option.percentage,
                isSelected = userChoice == MatchPollChoice.THIRD
            )
        }

        return LoadState.Loaded(
            MatchPoll(
                votes = votes,
                closed = closed,
                title = poll.title,
                showPercentageInfo = showPercentageInfo,
                firstOption = firstOption,
                secondOption = secondOption,
                thirdOption = thirdOption
            )
        )
    }
}
