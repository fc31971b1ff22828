/*
 * Declares fourteen suspending calls, so each must run inside a coroutine. Reads (scores, odds,
 * calendar, events, teams, tournaments, polls, search) and writes (subscriptions, poll votes)
 * share one shape, and each call has its own response type.
 */
package unnamed

import com.opera.android.apexfootball.api.CalendarInfoResponse
import com.opera.android.apexfootball.api.EventStatusResponse
import com.opera.android.apexfootball.api.FullEventResponse
import com.opera.android.apexfootball.api.FullTeamResponse
import com.opera.android.apexfootball.api.FullTournamentResponse
import com.opera.android.apexfootball.api.PollQuestionsResponse
import com.opera.android.apexfootball.api.PollVoteResponse
import com.opera.android.apexfootball.api.ScoresOddsResponse
import com.opera.android.apexfootball.api.ScoresResponse
import com.opera.android.apexfootball.api.SearchResponse
import com.opera.android.apexfootball.api.SubscribedListResponse
import com.opera.android.apexfootball.api.SubscriptionResponse
import com.opera.android.apexfootball.api.SuggestedTeamsResponse

/**
 * The football API as FootballRepository calls it: one params object a call, the answer or its
 * failure as a Result. NetworkDataProvider implements it over ApexFootballApi.
 */
interface FootballApi {
    suspend fun getScores(params: ScoresQueryParameters): Result<ScoresResponse>

    suspend fun getScoresOdds(params: ScoresOddsParams): Result<ScoresOddsResponse>

    suspend fun getCalendarInfo(params: CalendarInfoParams): Result<CalendarInfoResponse>

    /**
     * Sends many subscriptions in one params object; it returns the same SubscriptionResponse type
     * as setSubscription.
     */
    suspend fun batchSubscribe(params: BatchSubscriptionParameters): Result<SubscriptionResponse>

    /**
     * One method and one params type cover both directions, with subscribe choosing between them.
     */
    suspend fun setSubscription(params: SubscriptionParameters, subscribe: Boolean): Result<SubscriptionResponse>

    suspend fun getSubscribedList(params: SubscribedListParameters): Result<SubscribedListResponse>

    suspend fun getEventStatus(params: EventStatusParameters): Result<EventStatusResponse>

    suspend fun getFullEvent(params: FullEventParams): Result<FullEventResponse>

    suspend fun getFullTeam(params: FullTeamParameters): Result<FullTeamResponse>

    suspend fun getSuggestedTeams(params: SuggestedTeamsParams): Result<SuggestedTeamsResponse>

    suspend fun getFullTournament(params: FullTournamentParams): Result<FullTournamentResponse>

    suspend fun getPollQuestions(params: PollQuestionsParams): Result<PollQuestionsResponse>

    suspend fun votePoll(params: PollVoteParameters): Result<PollVoteResponse>

    suspend fun search(params: SearchQueryParameters): Result<SearchResponse>
}
