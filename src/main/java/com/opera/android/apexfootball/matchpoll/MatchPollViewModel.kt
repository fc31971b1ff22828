/*
 * Turns a stored match poll into UI state and sends votes. load cancels any earlier observation,
 * starts a server refresh alongside, and collects the database rows for the match. Each emission
 * goes through toModel, which sorts the options, requires exactly three and finds the user's pick,
 * and then through mapToState, which produces LoadState.Loaded. A missing or malformed poll gives
 * Idle. vote turns the 1-based choice into a 0-based index and sets voteEnabled back to true once
 * the vote call returns.
 */
package com.opera.android.apexfootball.matchpoll

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import unnamed.MatchPollModelOption
import unnamed.MatchPollWithOptions
import unnamed.BaseViewModel
import unnamed.GetMatchPollQuestionsUseCase
import unnamed.LoadState
import unnamed.MatchPollChoice
import unnamed.MatchPollModel
import unnamed.RefreshMatchPollQuestionsUseCase
import kotlinx.coroutines.Job
import unnamed.VoteMatchPollUseCase

class MatchPollViewModel(
    internal val getMatchPollQuestionsUseCase: GetMatchPollQuestionsUseCase,
    internal val refreshMatchPollQuestionsUseCase: RefreshMatchPollQuestionsUseCase,
    private val voteMatchPollQuestionsUseCase: VoteMatchPollUseCase,
) : BaseViewModel() {

    internal var loadJob: Job? = null
    internal var refreshJob: Job? = null

    /** False while a vote is being sent: the options take no taps then. */
    val voteEnabled = MutableStateFlow(true)

    /**
     * Starts as Loading until a poll is mapped into a Loaded state.
     */
    internal val optionsState = MutableStateFlow<LoadState>(LoadState.Loading)
    val options = optionsState.asStateFlow()

    private val isVisibleState = MutableStateFlow(true)
    val visible = isVisibleState.asStateFlow()

    /** Shows the stored poll of match [matchId] as it changes, and fetches it again from the server. */
    fun load(matchId: Long) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // A child of loadJob, so cancelling that job also cancels this refresh while the
            // database keeps being observed.
            launch { refreshMatchPollQuestionsUseCase(matchId) }
            getMatchPollQuestionsUseCase.repository.dataSource.matchPollDao.observeByMatchId(matchId).collect { stored ->
                optionsState.value = stored?.let(::toModel)?.let(::mapToState) ?: LoadState.Idle
            }
        }
    }

    /** Votes for option [choice] (1 to 3) of the poll of match [matchId]; the options take taps again after. */
    suspend fun vote(matchId: Long, choice: Int) {
        // For example, choice 2 sends index 1.
        voteMatchPollQuestionsUseCase.votePoll(matchId, choice - 1)
        voteEnabled.value = true
    }

    /** The stored poll with its three options in order; null when it has not three. */
    private fun toModel(stored: MatchPollWithOptions): MatchPollModel? {
        // Sorting by position makes the first, second and third options follow their stored
        // positions rather than row order.
        val options = stored.options.sortedBy { it.position }
        if (options.size != 3) return null
        val option = { i: Int -> options[i].let { MatchPollModelOption(it.title, it.iconUrl, it.proportion, it.showIconFromClient) } }
        // Only the first selected option counts. Index 1 selected picks values()[2], and no
        // selection gives NONE.
        val choice = options.indexOfFirst { it.selected }.let { if (it < 0) MatchPollChoice.NONE else MatchPollChoice.values()[it + 1] }
        val poll = stored.poll
        return MatchPollModel(poll.matchId, poll.ruleId, option(0), option(1), option(2), poll.votes, poll.closed, poll.title, choice)
    }

    /**
     * The UI-facing poll, with icons already resolved and selection flags per option.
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
    internal fun mapToState(poll: MatchPollModel): LoadState.Loaded<MatchPoll> {
        val votes = poll.votes
        val userChoice = poll.userChoice
        val closed = poll.closed

        /**
         * Percentages are shown once the poll is closed or the user has voted.
         */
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
