/*
 * Bridges the FootballApi interface onto ApexFootballApi calls. Each override copies the fields of
 * its parameter object into named arguments of one ApexFootballApi call, passes the reply through
 * unwrap, and wraps everything in runCatching. As a result, any throwable from the call or from
 * unwrap comes back as a failed Result instead of propagating. The only state is the injected api,
 * so the methods are independent and need no call order. Id lists are flattened into
 * comma-separated strings where the api expects text. The two poll methods also recheck coroutine
 * cancellation after a failure.
 */
package unnamed

import com.opera.android.apexfootball.api.ApexFootballApi
import com.opera.android.apexfootball.api.CalendarInfoResponse
import com.opera.android.apexfootball.api.EventStatusResponse
import com.opera.android.apexfootball.api.FullEventResponse
import com.opera.android.apexfootball.api.FullTeamResponse
import com.opera.android.apexfootball.api.FullTournamentResponse
import com.opera.android.apexfootball.api.PollQuestionsBodyRequest
import com.opera.android.apexfootball.api.PollQuestionsResponse
import com.opera.android.apexfootball.api.PollVoteBodyRequest
import com.opera.android.apexfootball.api.PollVoteResponse
import com.opera.android.apexfootball.api.ScoresOddsResponse
import com.opera.android.apexfootball.api.ScoresResponse
import com.opera.android.apexfootball.api.SearchResponse
import com.opera.android.apexfootball.api.SubscribedListResponse
import com.opera.android.apexfootball.api.SubscriptionResponse
import com.opera.android.apexfootball.api.SuggestedTeamsResponse
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Holds no caches or mutable fields, so concurrent calls share only footballApi.
 */
class NetworkDataProvider(
    private val footballApi: ApexFootballApi,
) : FootballApi {

    /**
     * Passes paging, locale, geo and onlyLive options straight through; which page is fetched and
     * how many items it holds are decided by the caller's params.
     */
    override suspend fun getScores(params: ScoresQueryParameters): Result<ScoresResponse> =
        runCatching {
            unwrap(
                footballApi.getScores(
                    startTimestamp = params.startTimestamp,
                    product = params.product,
                    newsUserId = params.newsUserId,
                    page = params.page,
                    pageSize = params.pageSize,
                    countryCode = params.countryCode,
                    languageCode = params.languageCode,
                    onlyLive = params.onlyLive,
                    geoCountry = params.geoCountry,
                )
            )
        }

    /**
     * Ids are joined with commas, so a list of 3 and 7 is sent as "3,7"; a single id is sent
     * without any comma.
     */
    override suspend fun getScoresOdds(params: ScoresOddsParams): Result<ScoresOddsResponse> =
        runCatching {
            unwrap(
                footballApi.getScoresOdds(
                    ids = params.ids.joinToString(","),
                    product = params.product,
                    country = params.country,
                    geoCountry = params.geoCountry,
                )
            )
        }

    /**
     * Sends only the time window and user id; no locale or product is passed for calendar data.
     */
    override suspend fun getCalendarInfo(params: CalendarInfoParams): Result<CalendarInfoResponse> =
        runCatching {
            unwrap(
                footballApi.getCalendarInfo(
                    startTimestamp = params.startTimestamp,
                    endTimestamp = params.endTimestamp,
                    newsUserId = params.newsUserId
                )
            )
        }

    /**
     * Unlike the odds and status calls, ids are handed over as the collection itself rather than a
     * joined string, so any encoding is left to the api layer.
     */
    override suspend fun batchSubscribe(params: BatchSubscriptionParameters): Result<SubscriptionResponse> =
        runCatching {
            val response = footballApi.batchSubscribe(
                type = params.type.value,
                product = params.product,
                newsUserId = params.newsUserId,
                socialId = params.socialId,
                country = params.country,
                lang = params.language,
                ids = params.ids
            )
            // The raw response is held in a local first and unwrapped inside the same runCatching,
            // so a throw at either step yields a failed Result.
            unwrap(response)
        }

    /**
     * One entry point for both directions; the Boolean picks which endpoint is hit, and both share
     * the same id, type, product, user and locale fields.
     */
    override suspend fun setSubscription(
        params: SubscriptionParameters,
        subscribe: Boolean
    ): Result<SubscriptionResponse> {
        return runCatching {
            // Only the subscribe path sends a team subscription type, taken as the code of the
            // optional value, or null when params has none.
            if (subscribe) {
                unwrap(
                    footballApi.subscribe(
                        id = params.id,
                        type = params.type.value,
                        product = params.product,
                        newsUserId = params.newsUserId,
                        socialId = params.socialId,
                        country = params.country,
                        lang = params.language,
                        teamSubscriptionType = params.teamSubscriptionType?.code,
                    )
                )
            } else {
                // The unsubscribe call takes no team subscription type, so that field of params is
                // ignored here.
                unwrap(
                    footballApi.unsubscribe(
                        id = params.id,
                        type = params.type.value,
                        product = params.product,
                        newsUserId = params.newsUserId,
                        socialId = params.socialId,
                        country = params.country,
                        lang = params.language,
                    )
                )
            }
        }
    }

    /**
     * Lists current subscriptions of the given type for the user, scoped by product, country and
     * language.
     */
    override suspend fun getSubscribedList(params: SubscribedListParameters): Result<SubscribedListResponse> =
        runCatching {
            unwrap(
                footballApi.getSubscribedList(
                    type = params.type.value,
                    product = params.product,
                    newsUserId = params.newsUserId,
                    socialId = params.socialId,
                    country = params.country,
                    lang = params.language,
                )
            )
        }

    override suspend fun getEventStatus(params: EventStatusParameters): Result<EventStatusResponse> =
        runCatching {
            // Joined before the call so the api receives one text value, for example "3,7" for two
            // ids.
            val ids = params.ids.joinToString(",")
            unwrap(
                footballApi.getEventStatus(
                    ids = ids,
                    product = params.product,
                )
            )
        }

    /**
     * The full event call takes a geo country besides the country and language, which the team and
     * tournament lookups do not.
     */
    override suspend fun getFullEvent(params: FullEventParams): Result<FullEventResponse> =
        runCatching {
            unwrap(
                footballApi.getFullEvent(
                    id = params.eventId,
                    country = params.countryCode,
                    geoCountry = params.geoCountry,
                    lang = params.languageCode,
                )
            )
        }

    /**
     * Fetches one team by its id, localised by country and language codes.
     */
    override suspend fun getFullTeam(params: FullTeamParameters): Result<FullTeamResponse> =
        runCatching {
            unwrap(
                footballApi.getFullTeam(
                    id = params.teamId,
                    country = params.countryCode,
                    lang = params.languageCode,
                )
            )
        }

    /**
     * Takes only locale codes, with no user id, so the suggestions depend on country and language
     * alone.
     */
    override suspend fun getSuggestedTeams(params: SuggestedTeamsParams): Result<SuggestedTeamsResponse> =
        runCatching {
            unwrap(
                footballApi.getSuggestedTeams(
                    countryCode = params.countryCode,
                    languageCode = params.languageCode,
                )
            )
        }

    /**
     * Fetches one tournament by id, localised by country and language codes.
     */
    override suspend fun getFullTournament(params: FullTournamentParams): Result<FullTournamentResponse> =
        runCatching {
            unwrap(
                footballApi.getFullTournament(
                    id = params.tournamentId,
                    country = params.countryCode,
                    lang = params.languageCode,
                )
            )
        }

    /**
     * Packs the poll fields into a request body object instead of separate query arguments.
     */
    override suspend fun getPollQuestions(params: PollQuestionsParams): Result<PollQuestionsResponse> =
        runCatching {
            unwrap(
                footballApi.getPollInfo(
                    PollQuestionsBodyRequest(
                        userId = params.userId,
                        matchId = params.matchId,
                        language = params.language,
                        country = params.country
                    )
                )
            )
        }.onFailure {
            // runCatching also traps CancellationException; ensureActive rethrows it when the
            // calling coroutine has been cancelled, so cancellation is not returned as an ordinary
            // failed Result.
            coroutineContext.ensureActive()
        }

    /**
     * Sends the chosen question, user and match in a request body; the vote result comes back as a
     * Result like the other calls.
     */
    override suspend fun votePoll(params: PollVoteParameters): Result<PollVoteResponse> =
        runCatching {
            unwrap(
                footballApi.votePoll(
                    PollVoteBodyRequest(
                        questionId = params.questionId,
                        userId = params.userId,
                        matchId = params.matchId,
                        language = params.language,
                        country = params.country
                    )
                )
            )
        }.onFailure {
            // Same cancellation recheck as getPollQuestions, so a vote cancelled mid-flight stops
            // the caller instead of reporting a failure.
            coroutineContext.ensureActive()
        }

    /**
     * The query text and scope are forwarded unchanged together with the user and locale.
     */
    override suspend fun search(params: SearchQueryParameters): Result<SearchResponse> =
        runCatching {
            unwrap(
                footballApi.search(
                    query = params.query,
                    scope = params.scope,
                    newsUserId = params.newsUserId,
                    languageCode = params.languageCode,
                    countryCode = params.countryCode,
                )
            )
        }
}
