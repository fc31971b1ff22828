/*
 * Wraps a football network API and a local match database behind suspend functions that turn
 * network responses into app models or stored entities. Most reads call the API, convert the
 * payload, pass any failure through rethrowIfCancelled so coroutine cancellation still propagates,
 * and then collapse other failures into null. Follow changes update the local database before the
 * network call and undo that change when the server rejects it. A successful follow then pulls the
 * server's subscribed list and overwrites the stored matches, teams and tournaments. Conversions
 * that show subscription controls first read the availability flag from the provider.
 */
package unnamed

import com.opera.android.apexfootball.db.TeamSubscriptionType
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.Tournament

import java.util.Date
import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.first
import unnamed.EnvelopeTimeConverter.toEventEntity
import unnamed.EnvelopeTimeConverter.toMatch
import unnamed.EnvelopeTimeConverter.toTeamEntity
import unnamed.EnvelopeTimeConverter.toTeamWithTabs
import unnamed.EnvelopeTimeConverter.toTournamentEntity
import unnamed.EnvelopeTimeConverter.toTournamentWithTabs

class FootballRepository(
    val networkRepository: FootballApi,
    val matchesDao: MatchesDao,
    val betsDao: BetsDao,
    val subscriptionAvailabilityProvider: SubscriptionAvailabilityProvider,
    val socialInfo: SocialInfo,
) {

    /**
     * Passed to Result.onFailure so that a cancelled coroutine still sees its
     * CancellationException instead of the error being turned into a null or false result; every
     * other error is left alone.
     */
    internal fun rethrowIfCancelled(error: Throwable?) {
        if (error is CancellationException) {
            throw error
        }
    }

    /**
     * Only reports success or failure of the batch call; unlike follow, it neither touches the
     * local database nor refreshes the subscribed list.
     */
    suspend fun batchFollow(params: BatchSubscriptionParameters) =
        networkRepository.batchSubscribe(params)
            .onFailure(::rethrowIfCancelled)
            .isSuccess

    /**
     * Returns the result of followInternal unchanged; the refresh result is ignored.
     */
    suspend fun follow(
        source: Any,
        enable: Boolean,
        params: SubscriptionParameters,
    ) = followInternal(
        source = source,
        enable = enable,
        params = params,
    ).also {
        // After a successful change the stored subscriptions are resynced from the server, always
        // with SubscriptionSource.Match, whatever type the source is.
        if (it) {
            refreshSubscribedList(
                SubscribedListParameters(
                    SubscriptionSource.Match,
                    params.product,
                    params.newsUserId,
                    params.socialId,
                    params.country,
                    params.language,
                )
            )
        }
    }

    /**
     * Returns true only when the server accepted the change.
     */
    private suspend fun followInternal(
        source: Any,
        enable: Boolean,
        params: SubscriptionParameters,
    ): Boolean {
        // The local state is updated first and reverted if the server rejects the change,
        // unless the server only reports that the subscription already exists.
        saveToDb(source, enable, params)
        // Because saveToDb runs first, an unsupported source type throws there and the network is
        // never called.
        return networkRepository.setSubscription(params, enable)
            .onFailure {
                // A failure whose body is exactly the 400 "repeat favorite subscribe" message
                // keeps the local change. Any other failure, including a non-ApiException, writes
                // the opposite state, so a failed unfollow of a Match re-inserts it.
                if (it !is ApiException || it.body != "{\"code\":400,\"message\":\"repeat favorite subscribe\"}") {
                    saveToDb(source, !enable, params)
                }
                // Rethrown only after the revert, so the database is restored even when the
                // coroutine was cancelled.
                rethrowIfCancelled(it)
            }
            .isSuccess
    }

    /**
     * Dispatches on the runtime type of source: Match, Team and Tournament each have an
     * insert/subscribe path for enable and a delete/unsubscribe path otherwise. Any other type
     * throws UnsupportedOperationException.
     */
    private suspend fun saveToDb(source: Any, enable: Boolean, params: SubscriptionParameters) {
        when (source) {
            is Match -> if (enable) {
                // Pending, and any status not listed here, are stored as NotStarted.
                val status = when (source.status) {
                    BetMatch.Ongoing -> StoredMatchStatus.InProgress
                    BetMatch.Interrupted -> StoredMatchStatus.Interrupted
                    BetMatch.Ended -> StoredMatchStatus.Finished
                    BetMatch.Cancelled -> StoredMatchStatus.Cancelled
                    else -> StoredMatchStatus.NotStarted
                }
                val time = source.specificInfo.time
                // Both scores come from the same score object; the two ScoreEntity builders below
                // take the home fields and the away fields from it separately.
                val homeScore = source.specificInfo.score
                val awayScore = source.specificInfo.score
                // Builds the stored event from the in-memory Match, so a followed match can be
                // shown without another network call.
                val matchEntity = EventEntity(
                    source.id,
                    source.tournament.id,
                    status,
                    source.specificInfo.statusDescription?.description,
                    source.specificInfo.finishType,
                    source.homeTeam.id,
                    source.awayTeam.id,
                    source.startTime,
                    time?.let {
                        TimeEntity(
                            it.start,
                            it.firstHalf,
                            it.firstHalfExtended,
                            it.secondHalf,
                            it.secondHalfExtended,
                            it.firstHalfExtra,
                            it.firstHalfExtraExtended,
                            it.secondHalfExtra,
                            it.secondHalfExtraExtended,
                            it.current,
                        )
                    },
                    homeScore?.let { ScoreEntity(it.finalHomeTeamScore, it.partialHomeTeamScore, it.aggregateHomeTeamScore) },
                    awayScore?.let { ScoreEntity(it.finalAwayTeamScore, it.partialAwayTeamScore, it.aggregateAwayTeamScore) },
                    source.specificInfo.winnerId,
                    source.canBet,
                )
                val homeTeam = source.homeTeam.toTeamEntity()
                val awayTeam = source.awayTeam.toTeamEntity()
                val tournament = source.tournament.toTournamentEntity()
                // The match is stored together with its tournament and both teams as one
                // MatchFullData.
                matchesDao.insertMatch(MatchFullData(matchEntity, tournament, homeTeam, awayTeam))
            } else {
                matchesDao.deleteMatch(source.id)
            }

            is Team -> if (enable) {
                // The model subscription type is mapped onto the database enum, and a missing type
                // counts as Normal.
                matchesDao.subscribeTeam(
                    TeamEntity2(source.name, source.shortName, source.id, source.flag, source.country),
                    when (params.teamSubscriptionType) {
                        null,
                        com.opera.android.apexfootball.model.TeamSubscriptionType.Normal -> TeamSubscriptionType.Normal
                        com.opera.android.apexfootball.model.TeamSubscriptionType.Favourite -> TeamSubscriptionType.Favourite
                        com.opera.android.apexfootball.model.TeamSubscriptionType.FavouriteNational -> TeamSubscriptionType.FavouriteNational
                    },
                    null,
                )
            } else {
                matchesDao.unsubscribeTeam(source.id)
            }

            is Tournament -> if (enable) {
                // Subscribing stores the whole tournament entity, while unsubscribing needs only
                // its id.
                matchesDao.updateTournamentSubscription(source.toTournamentEntity(), null)
            } else {
                matchesDao.unsubscribeTournament(source.id)
            }

            else -> throw UnsupportedOperationException()
        }
    }

    /**
     * Suspends until the provider's flow emits and uses that first value.
     */
    internal suspend fun isSubscriptionAvailable(): Boolean =
        subscriptionAvailabilityProvider.isAvailable().first()

    /** The bets of the bet slip, in the order they were picked. */
    suspend fun getBets(): List<TipData> = betsDao.getAllBets().map { it.tip }

    /**
     * Returns null on any non-cancellation failure; a missing timestamp list becomes an empty list
     * instead.
     */
    suspend fun getCalendarInfo(params: CalendarInfoParams): CalendarInfo? =
        networkRepository.getCalendarInfo(params)
            .map { resp ->
                CalendarInfo(
                    hotEventsTimestamps = resp.hotEventsTimestamps
                        ?.map {
                            // Timestamps arrive in seconds and Date takes milliseconds, so 60
                            // becomes a Date 60,000 ms after the epoch.
                            Date(it * 1000)
                        }
                        .let { it ?: emptyList() },
                    subscribedEventsTimestamps = resp.subscribedEventsTimestamps
                        ?.map {
                            Date(it * 1000)
                        }
                        .let { it ?: emptyList() },
                )
            }
            .onFailure(::rethrowIfCancelled)
            .getOrNull()

    /**
     * Match ids arrive as string keys; a key that does not parse as a Long, such as "abc", is
     * skipped without failing the whole map.
     */
    suspend fun getEventStatus(
        params: EventStatusParameters,
    ): Map<Long, BetMatch>? = networkRepository.getEventStatus(params)
        .map { response ->
            buildMap<Long, BetMatch> {
                response.status.forEach { (matchId, status) ->
                    matchId.toLongOrNull()?.let {
                        val state = when (status) {
                            EventStatusValue.Pending -> BetMatch.Pending
                            EventStatusValue.Ongoing -> BetMatch.Ongoing
                            EventStatusValue.Interrupted -> BetMatch.Interrupted
                            EventStatusValue.Ended -> BetMatch.Ended
                            EventStatusValue.Cancelled -> BetMatch.Cancelled
                        }
                        put(it, state)
                    }
                }
            }
        }
        .onFailure(::rethrowIfCancelled)
        .getOrNull()

    /**
     * mapCatching turns an exception from the conversion into a failed Result, so a malformed
     * event yields null rather than throwing.
     */
    suspend fun getFullEvent(
        params: FullEventParams,
    ): Match? = networkRepository.getFullEvent(params)
        .mapCatching { response ->
            val event = response.event
            event.toMatch(isSubscriptionAvailable(), null).getOrThrow()
        }
        .onFailure(::rethrowIfCancelled)
        .getOrNull()

    /**
     * Unlike getFullEvent, map lets an exception thrown during conversion reach the caller instead
     * of producing null.
     */
    suspend fun getFullTeam(params: FullTeamParameters): Team? =
        networkRepository.getFullTeam(params)
            .map { response ->
                val team = response.team
                team.toTeamWithTabs(isSubscriptionAvailable())
            }
            .onFailure(::rethrowIfCancelled)
            .getOrNull()

    suspend fun getFullTournament(params: FullTournamentParams): Tournament? =
        networkRepository.getFullTournament(params)
            .map { response ->
                val tournament = response.tournament
                tournament.toTournamentWithTabs(isSubscriptionAvailable())
            }
            .onFailure(::rethrowIfCancelled)
            .getOrNull()

    /**
     * The availability flag is read once per response and shared by every tournament and match
     * conversion below.
     */
    suspend fun getScoresMatches(
        params: ScoresQueryParameters,
    ): ScoresMatches? = networkRepository.getScores(params)
        .map { result ->
            val subscriptionAvailable = isSubscriptionAvailable()

            // A tournament whose events are null, or whose events all fail conversion, is left out
            // of the result.
            val groups = result.tournaments.mapNotNull { group ->
                val t = group.toTournamentWithTabs(subscriptionAvailable)
                // Each match is converted with its parsed tournament t, and matches that fail
                // conversion are dropped one by one.
                val matches = group.events
                    ?.mapNotNull { source ->
                        source.toMatch(subscriptionAvailable, t).getOrNull()
                    }
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { matches ->
                        TournamentMatches(t, matches)
                    }
                matches
            }

            ScoresMatches(groups)
        }
        .onFailure(::rethrowIfCancelled)
        .getOrNull()

    /**
     * Builds a map from match id to its odds; ids that do not parse as Long and bet names OddsType
     * does not recognise are skipped.
     */
    suspend fun getScoresOdds(
        params: ScoresOddsParams,
    ): Map<Long, BettingOdds>? = networkRepository.getScoresOdds(params)
        .map { result ->
            buildMap<Long, BettingOdds> {
                result.data.forEach { (matchId, source) ->
                    matchId.toLongOrNull()?.let { id ->
                        // A missing prediction for any odd drops the whole entry for this match.
                        val odds = OddsType.fromString(source.betName)
                            ?.let { type ->
                                BettingOdds(
                                    type,
                                    source.odds.mapIndexed { index, odd ->
                                        when (type) {
                                            // Each odd's position in the list selects its
                                            // prediction: index 0 takes the first entry of
                                            // byIndex, and an index past the end of byIndex has no
                                            // prediction.
                                            OddsType.WinDrawLose -> {
                                                val prediction = WinDrawLoseType.byIndex.getOrNull(index)
                                                    ?: return@let null

                                                WinDrawLoseOdd(
                                                    OddHashUtil.computeOddHash(odd, id, type.key),
                                                    odd.id,
                                                    odd.name,
                                                    odd.value,
                                                    odd.delta,
                                                    odd.handicapSpread,
                                                    prediction,
                                                    odd.jumpUrl,
                                                )
                                            }

                                            // Handicap odds also need a spread; a null spread
                                            // drops the match just like a missing prediction.
                                            OddsType.Handicap -> {
                                                val prediction = HandicapPrediction.byIndex.getOrNull(index)
                                                val line = odd.handicapSpread
                                                if (prediction == null || line == null) {
                                                    return@let null
                                                }

                                                // The hash comes from the odd, the match id and the
                                                // odds type key, so equal odds under different
                                                // matches or types get different hashes.
                                                HandicapOdd(
                                                    OddHashUtil.computeOddHash(odd, id, type.key),
                                                    odd.id,
                                                    odd.name,
                                                    odd.value,
                                                    odd.delta,
                                                    line,
                                                    prediction,
                                                    odd.jumpUrl,
                                                )
                                            }

                                            // The scores list shows no over/under odds: the match entry is dropped.
                                            OddsType.OverUnder -> return@let null
                                        }
                                    },
                                )
                            }

                        // Only matches whose odds survived every check are put in the map.
                        if (odds != null) {
                            put(id, odds)
                        }
                    }
                }
            }
        }
        .onFailure(::rethrowIfCancelled)
        .getOrNull()

    /**
     * A missing recommended or local list becomes an empty list rather than failing the call.
     */
    suspend fun getSuggestedTeams(
        params: SuggestedTeamsParams,
    ): SuggestedTeamsResult? = networkRepository.getSuggestedTeams(params)
        .map { response ->
            val subscriptionAvailable = isSubscriptionAvailable()
            SuggestedTeamsResult(
                response.recommended
                    ?.map {
                        it.toTeamWithTabs(subscriptionAvailable)
                    }
                    ?: emptyList(),
                response.local
                    ?.map {
                        it.toTeamWithTabs(subscriptionAvailable)
                    }
                    ?: emptyList(),
            )
        }
        .onFailure(::rethrowIfCancelled)
        .getOrNull()

    /**
     * Replaces the locally stored subscriptions with the server's list and returns whether the
     * request succeeded. Events that cannot be converted are skipped one by one instead of failing
     * the whole refresh.
     */
    suspend fun refreshSubscribedList(params: SubscribedListParameters): Boolean =
        networkRepository.getSubscribedList(params)
            .onSuccess { result ->
                val matches = result.events
                    ?.mapNotNull { event ->
                        runCatching {
                            val matchEntity = event.toEventEntity()
                            val tournamentName = event.tournamentName
                            val tournamentCountry = event.country
                            // Stored tournaments need a name and a country, so an event without
                            // either is thrown out here and discarded by runCatching.
                            if (tournamentName == null || tournamentCountry == null) {
                                throw MalformedEventException(null, null)
                            }
                            // Season and flag are not part of the event payload, so they are
                            // stored as null.
                            val tournament = TournamentEntity(
                                id = event.tournamentId,
                                name = tournamentName,
                                season = null,
                                flagUrl = null,
                                logoUrl = event.tournamentLogoUrl,
                                country = tournamentCountry,
                            )
                            val home = event.homeTeamScore
                            val away = event.awayTeamScore
                            MatchFullData(
                                matchEntity,
                                tournament,
                                TeamEntity(home.teamId, home.name, home.shortName, home.logoUrl, home.country),
                                TeamEntity(away.teamId, away.name, away.shortName, away.logoUrl, away.country),
                            )
                        }.getOrNull()
                    }

                // An unknown or missing subscription type is treated as Normal before it is mapped
                // onto the database enum.
                val teams = result.teams
                    ?.map {
                        SubscribedTeamFullData(
                            TeamEntity2(it.name, it.shortName, it.teamId, it.logoUrl, it.country),
                            when (
                                TeamSubscriptionLevel.entries.firstOrNull { level ->
                                    level.value == it.subscriptionType
                                } ?: TeamSubscriptionLevel.Normal
                            ) {
                                TeamSubscriptionLevel.Normal -> TeamSubscriptionType.Normal
                                TeamSubscriptionLevel.Favourite -> TeamSubscriptionType.Favourite
                                TeamSubscriptionLevel.FavouriteNational -> TeamSubscriptionType.FavouriteNational
                            },
                        )
                    }

                val tournaments = result.tournaments
                    ?.map {
                        TournamentEntity(it.id, it.name, it.season, it.flagUrl, it.logoUrl, it.country)
                    }

                // A null list leaves that table's stored subscriptions untouched, while an empty
                // list is still passed to the DAO.
                if (matches != null) {
                    matchesDao.updateSubscribedMatches(matches)
                }
                if (teams != null) {
                    matchesDao.updateTeamSubscriptions(teams)
                }
                if (tournaments != null) {
                    matchesDao.updateSubscribedTournaments(tournaments)
                }
            }
            .onFailure(::rethrowIfCancelled)
            .isSuccess

    /**
     * Unlike the other reads, the Result itself is returned, so callers receive the failure rather
     * than null.
     */
    suspend fun search(
        params: SearchQueryParameters,
    ): Result<SearchResult> = networkRepository.search(params)
        .map { response ->
            val subscriptionAvailable = isSubscriptionAvailable()

            val teams = response.teams.map { team ->
                team.toTeamWithTabs(subscriptionAvailable)
            }

            val tournaments = response.tournaments.map { tournament ->
                tournament.toTournamentWithTabs(subscriptionAvailable)
            }

            // Countries are copied straight into the model type; they have no subscription state
            // to convert.
            val countries = response.countries.map { country ->
                com.opera.android.apexfootball.model.Country(
                    country.continent,
                    country.name,
                    country.logoUrl,
                )
            }

            SearchResult(teams, tournaments, countries)
        }
        .onFailure(::rethrowIfCancelled)
}
