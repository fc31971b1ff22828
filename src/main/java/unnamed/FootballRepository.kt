package unnamed

import com.opera.android.apexfootball.db.TeamSubscriptionType
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.Tournament

import java.util.Date
import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.first

class FootballRepository(
    val networkRepository: FootballApi,
    val matchesDao: MatchesDao,
    val betsDao: BetsDao,
    val subscriptionAvailabilityProvider: SubscriptionAvailabilityProvider,
    val socialInfo: SocialInfo,
) {

    /**
     * The Result-returning network calls can capture a CancellationException. Rethrowing it lets
     * coroutine cancellation reach the caller instead of being reported as null or false.
     */
    private fun rethrowIfCancelled(error: Throwable?) {
        if (error is CancellationException) {
            throw error
        }
    }

    /**
     * This returns true only on success, and the local database is not touched.
     */
    suspend fun batchFollow(params: BatchSubscriptionParameters) =
        networkRepository.subscribe(params)
            .onFailure(::rethrowIfCancelled)
            .isSuccess

    suspend fun follow(
        team: Team,
        enable: Boolean,
        params: SubscriptionParameters,
    ) = followInternal(
        source = team,
        enable = enable,
        params = params,
    ).also {
        // The subscribed list is refreshed only after the server accepts the change.
        if (it) {
            refreshSubscribedList(
                SubscribedListParameters(
                    SubscriptionSource.Match,
                    params.userId,
                    params.deviceId,
                    null,
                    params.countryCode,
                    params.languageCode,
                )
            )
        }
    }

    private suspend fun followInternal(
        source: Any,
        enable: Boolean,
        params: SubscriptionParameters,
    ): Boolean {
        // The local state is updated first and reverted if the server rejects the change,
        // unless the server only reports that the subscription already exists.
        saveToDb(source, enable, params)
        return networkRepository.updateSubscription(params, enable)
            .onFailure {
                // Only a failure whose body matches this exact text keeps the local change; any
                // other body, including one that differs only in spacing or field order, and every
                // non-API error revert it. The call still returns false in that case, so follow
                // skips the refresh.
                if (it !is ApiException || it.body != "{\"code\":400,\"message\":\"repeat favorite subscribe\"}") {
                    saveToDb(source, !enable, params)
                }
            }
            .isSuccess
    }

    private suspend fun saveToDb(source: Any, enable: Boolean, params: SubscriptionParameters) {
        when (source) {
            is Match -> if (enable) {
                val status = when (source.status) {
                    EventState.Ongoing -> MatchStatus.InProgress
                    EventState.Interrupted -> MatchStatus.Interrupted
                    EventState.Ended -> MatchStatus.Finished
                    EventState.Cancelled -> MatchStatus.Cancelled
                    else -> MatchStatus.NotStarted
                }
                val time = source.specificInfo.time
                // One score object carries both sides. The home entity takes the home fields and
                // the away entity takes the away fields, and a null score leaves both null.
                val homeScore = source.specificInfo.score
                val awayScore = source.specificInfo.score
                val matchEntity = MatchEntity(
                    source.id,
                    source.tournament.id,
                    status,
                    source.specificInfo.period?.name,
                    source.specificInfo.statusText,
                    source.homeTeam.id,
                    source.awayTeam.id,
                    source.startTime,
                    time?.let {
                        MatchTimeEntity(
                            it.firstHalfStart,
                            it.firstHalfEnd,
                            it.secondHalfStart,
                            it.secondHalfEnd,
                            it.extraTimeFirstHalfStart,
                            it.extraTimeFirstHalfEnd,
                            it.extraTimeSecondHalfStart,
                            it.extraTimeSecondHalfEnd,
                            it.penaltiesStart,
                            it.penaltiesEnd,
                        )
                    },
                    homeScore?.let { ScoreEntity(it.homeCurrent, it.homeRegular, it.homePenalties) },
                    awayScore?.let { ScoreEntity(it.awayCurrent, it.awayRegular, it.awayPenalties) },
                    source.specificInfo.updatedAt,
                    source.canBet,
                )
                val homeTeam = EnvelopeTimeConverter.toTeamEntity(source.homeTeam)
                val awayTeam = EnvelopeTimeConverter.toTeamEntity(source.awayTeam)
                val tournament = EnvelopeTimeConverter.toTournamentEntity(source.tournament)
                matchesDao.insertMatch(MatchFullData(matchEntity, tournament, homeTeam, awayTeam))
            } else {
                matchesDao.deleteMatch(source.id)
            }

            is Team -> if (enable) {
                matchesDao.insertTeam(
                    EnvelopeTimeConverter.toTeamEntity(source),
                    when (params.teamSubscriptionType) {
                        // A missing subscription type is stored as Normal.
                        null,
                        com.opera.android.apexfootball.model.TeamSubscriptionType.Normal -> TeamSubscriptionType.Normal
                        com.opera.android.apexfootball.model.TeamSubscriptionType.Favourite -> TeamSubscriptionType.Favourite
                        com.opera.android.apexfootball.model.TeamSubscriptionType.FavouriteNational -> TeamSubscriptionType.FavouriteNational
                    },
                    null,
                )
            } else {
                matchesDao.deleteTeam(source.id)
            }

            is Tournament -> if (enable) {
                matchesDao.insertTournament(EnvelopeTimeConverter.toTournamentEntity(source), null)
            } else {
                matchesDao.deleteTournament(source.id)
            }

            else -> throw UnsupportedOperationException()
        }
    }

    /**
     * This uses only the first value the provider emits and suspends until one is available.
     */
    private suspend fun isSubscriptionAvailable(): Boolean =
        subscriptionAvailabilityProvider.isAvailable().first()

    /**
     * The stored tip kind is mapped one-to-one onto the prediction type shown to callers.
     */
    suspend fun getBets(): List<BetModel> {
        return betsDao.getBets().map { bet ->
            val entity = bet.entity
            BetModel(
                entity.tipId,
                when (entity.kind) {
                    TipKind.Scores -> PredictionType.Scores
                    TipKind.Tips -> PredictionType.Tips
                },
                entity.timestamp,
                entity.at1ChoiceId,
                entity.at2ChoiceId,
                entity.tipName,
                entity.status,
                entity.at1Score,
                entity.at2Score,
                entity.home,
                entity.away,
                entity.kickOffTime,
            )
        }
    }

    suspend fun getCalendarInfo(params: CalendarInfoParams): CalendarInfo? =
        networkRepository.getCalendarInfo(params)
            .map { resp ->
                CalendarInfo(
                    hotEventsTimestamps = resp.getHotEventsTimestamps()
                        ?.map {
                            // Timestamps arrive in seconds and Date expects milliseconds. For
                            // example, 90 becomes 90000.
                            Date(it * 1000)
                        }
                        .let { it ?: emptyList() },
                    subscribedEventsTimestamps = resp.getSubscribedEventsTimestamps()
                        ?.map {
                            Date(it * 1000)
                        }
                        .let { it ?: emptyList() },
                )
            }
            .onFailure(::rethrowIfCancelled)
            .getOrNull()

    suspend fun getEventStatus(
        params: EventStatusParameters,
    ): Map<Long, EventState>? = networkRepository.getEventStatus(params)
        .map { response ->
            buildMap<Long, EventState> {
                response.status.forEach { (matchId, status) ->
                    matchId.toLongOrNull()?.let {
                        val state = when (status) {
                            EventStatusValue.Pending -> EventState.Pending
                            EventStatusValue.Ongoing -> EventState.Ongoing
                            EventStatusValue.Interrupted -> EventState.Interrupted
                            EventStatusValue.Ended -> EventState.Ended
                            EventStatusValue.Cancelled -> EventState.Cancelled
                        }
                        put(it, state)
                    }
                }
            }
        }
        .onFailure(::rethrowIfCancelled)
        .getOrNull()

    suspend fun getFullEvent(
        params: FullEventParams,
    ): Match? = networkRepository.getFullEvent(params)
        .mapCatching { response ->
            val event = response.event
            // mapCatching turns a failed conversion from getOrThrow into a failed Result, so a
            // malformed event yields null instead of an exception. A cancellation caught here is
            // still rethrown by rethrowIfCancelled.
            EnvelopeTimeConverter.toMatch(event, isSubscriptionAvailable(), null).getOrThrow()
        }
        .onFailure(::rethrowIfCancelled)
        .getOrNull()

    suspend fun getFullTeam(params: FullTeamParameters): Team? =
        networkRepository.getFullTeam(params)
            .map { response ->
                val team = response.team
                // Unlike getFullEvent, this uses map, so an exception from the conversion is
                // thrown to the caller instead of yielding null.
                EnvelopeTimeConverter.toTeam(team, isSubscriptionAvailable())
            }
            .onFailure(::rethrowIfCancelled)
            .getOrNull()

    suspend fun getFullTournament(params: FullTournamentParams): Tournament? =
        networkRepository.getFullTournament(params)
            .map { response ->
                val tournament = response.tournament
                EnvelopeTimeConverter.toTournament(tournament, isSubscriptionAvailable())
            }
            .onFailure(::rethrowIfCancelled)
            .getOrNull()

    suspend fun getScoresMatches(
        params: ScoresQueryParameters,
    ): ScoresMatches? = networkRepository.getScores(params)
        .map { result ->
            val subscriptionAvailable = isSubscriptionAvailable()

            // A tournament is left out when its events are null, empty, or all fail to convert. A
            // single malformed match drops only that match.
            val groups = result.tournaments.mapNotNull { group ->
                val t = EnvelopeTimeConverter.toTournament(group, subscriptionAvailable)
                val matches = group.events
                    ?.mapNotNull { source ->
                        EnvelopeTimeConverter.toMatch(source, subscriptionAvailable, t).getOrNull()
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
                                            // The odd's position in the list selects its
                                            // prediction. With three predictions in byIndex, a
                                            // fourth odd would drop the match entry.
                                            OddsType.WinDrawLose -> {
                                                val prediction = WinDrawLosePrediction.byIndex.getOrNull(index)
                                                    ?: return@let null

                                                WinDrawLoseOdd(
                                                    OddHashUtil.computeOddHash(odd, id, type.key),
                                                    odd.id,
                                                    odd.name,
                                                    odd.value,
                                                    odd.previousValue,
                                                    odd.line,
                                                    prediction,
                                                    odd.status,
                                                )
                                            }

                                            OddsType.Handicap -> {
                                                // A handicap odd also needs a line. A null line, or
                                                // a position beyond the known predictions, drops the
                                                // whole match entry, as with win-draw-lose.
                                                val prediction = HandicapPrediction.byIndex.getOrNull(index)
                                                val line = odd.line
                                                if (prediction == null || line == null) {
                                                    return@let null
                                                }

                                                HandicapOdd(
                                                    OddHashUtil.computeOddHash(odd, id, type.key),
                                                    odd.id,
                                                    odd.name,
                                                    odd.value,
                                                    odd.previousValue,
                                                    line,
                                                    prediction,
                                                    odd.status,
                                                )
                                            }
                                        }
                                    },
                                )
                            }

                        // A betName that OddsType does not recognise also leaves odds null, so
                        // that match is omitted from the map.
                        if (odds != null) {
                            put(id, odds)
                        }
                    }
                }
            }
        }
        .onFailure(::rethrowIfCancelled)
        .getOrNull()

    suspend fun getSuggestedTeams(
        params: SuggestedTeamsParams,
    ): SuggestedTeamsResult? = networkRepository.getSuggestedTeams(params)
        .map { response ->
            val subscriptionAvailable = isSubscriptionAvailable()
            // Missing recommended or local lists become empty lists.
            SuggestedTeamsResult(
                response.recommended
                    ?.map {
                        EnvelopeTimeConverter.toTeam(it, subscriptionAvailable)
                    }
                    ?: emptyList(),
                response.local
                    ?.map {
                        EnvelopeTimeConverter.toTeam(it, subscriptionAvailable)
                    }
                    ?: emptyList(),
            )
        }
        .onFailure(::rethrowIfCancelled)
        .getOrNull()

    suspend fun refreshSubscribedList(params: SubscribedListParameters): Boolean =
        networkRepository.getSubscribedList(params)
            .onSuccess { result ->
                val matches = result.events
                    ?.mapNotNull { event ->
                        runCatching {
                            val matchEntity = EnvelopeTimeConverter.toMatchEntity(event)
                            val tournamentName = event.tournamentName
                            val tournamentCountry = event.tournamentCountry
                            // An event without a tournament name or country is dropped from the
                            // batch, and so is any event whose conversion throws, without failing
                            // the whole refresh.
                            if (tournamentName == null || tournamentCountry == null) {
                                throw MalformedEventException(null, null)
                            }
                            // The tournament country is stored in both the country and the area
                            // fields, since the event has no separate area.
                            val tournament = TournamentEntity(
                                event.tournamentId,
                                tournamentName,
                                null,
                                tournamentCountry,
                                tournamentCountry,
                                event.tournamentLogo,
                            )
                            val home = event.homeTeam
                            val away = event.awayTeam
                            MatchFullData(
                                matchEntity,
                                tournament,
                                TeamEntity(home.name, home.shortName, home.id, home.logo, home.country),
                                TeamEntity(away.name, away.shortName, away.id, away.logo, away.country),
                            )
                        }.getOrNull()
                    }

                val teams = result.teams
                    ?.map {
                        TeamFullData(
                            TeamEntity(it.name, it.shortName, it.id, it.logo, it.country),
                            when (
                                TeamSubscriptionLevel.entries.firstOrNull { level ->
                                    level.value == it.subscriptionLevel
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
                        TournamentEntity(it.id, it.name, it.shortName, it.country, it.area, it.logo)
                    }

                // Each list is written only when the response contains it, so an absent list
                // leaves the stored rows of that kind untouched.
                if (matches != null) {
                    matchesDao.insertMatches(matches)
                }
                if (teams != null) {
                    matchesDao.insertTeams(teams)
                }
                if (tournaments != null) {
                    matchesDao.insertTournaments(tournaments)
                }
            }
            .onFailure(::rethrowIfCancelled)
            .isSuccess

    /**
     * Unlike the other queries, this returns the Result itself, so callers see the failure cause.
     * Only cancellation is rethrown.
     */
    suspend fun search(
        params: SearchQueryParameters,
    ): Result<SearchResult> = networkRepository.search(params)
        .map { response ->
            val subscriptionAvailable = isSubscriptionAvailable()

            val teams = response.teams.map { team ->
                EnvelopeTimeConverter.toTeam(team, subscriptionAvailable)
            }

            val tournaments = response.tournaments.map { tournament ->
                EnvelopeTimeConverter.toTournament(tournament, subscriptionAvailable)
            }

            val countries = response.countries.map { country ->
                com.opera.android.apexfootball.model.Country(
                    country.name,
                    country.code,
                    country.imageUri,
                )
            }

            SearchResult(teams, tournaments, countries)
        }
        .onFailure(::rethrowIfCancelled)
}
