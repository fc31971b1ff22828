/*
 * Converts football match data between three shapes: raw event payloads (Event, EnvelopeEvent and
 * their parts), stored entities (EventEntity, TournamentEntity, TeamEntity and their time and
 * score parts), and the UI model (Match, Team, Tournament, DetailTab). Live envelope data goes
 * through toEvent, which rebuilds an Event and derives its running clock from phase timestamps in
 * EnvelopeTime.toTime, and then through Event.toMatch, which picks a BetMatch state and the extra
 * info for it. Stored rows take MatchFullData.toMatch instead. All three toMatch functions catch
 * every Throwable and return it as Result.failure, so missing data, unsupported statuses and clock
 * errors come back as failed results rather than exceptions. The clock code relies on two private
 * helpers: splitHalfTime measures a half still being played, and clampedRemaining measures one
 * that has ended.
 */
package unnamed

import com.opera.android.apexfootball.livedata.EnvelopeEvent
import com.opera.android.apexfootball.livedata.EnvelopeTeamScore
import com.opera.android.apexfootball.livedata.EnvelopeTime
import com.opera.android.apexfootball.model.DetailTab
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.MatchSpecificInfo
import com.opera.android.apexfootball.model.Score
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.android.apexfootball.model.Tournament
import com.opera.android.apexfootball.poko.Event
import com.opera.android.apexfootball.poko.TeamScore
import com.opera.android.apexfootball.poko.Time

/**
 * Holds no state of its own. Each function depends only on its receiver, its arguments and the
 * HalfTimeDefaults constants, so callers may use them in any order.
 */
object EnvelopeTimeConverter {

    /**
     * Flattens an Event into the row stored for it. The status when has no else branch, so it
     * compiles only while its branches cover every EventStatusValue. Clock values are Doubles
     * truncated by toLong, so 2712.9 becomes 2712. The winner is resolved here through winnerId(),
     * so a stored row also carries a winner derived from penalties, and a null canBet is stored as
     * false.
     */
    fun Event.toEventEntity(): EventEntity =
        EventEntity(
            eventId = eventId,
            tournamentId = tournamentId,
            status = when (this.status) {
                EventStatusValue.Pending ->
                    StoredMatchStatus.NotStarted
                EventStatusValue.Ongoing ->
                    StoredMatchStatus.InProgress
                EventStatusValue.Interrupted ->
                    StoredMatchStatus.Interrupted
                EventStatusValue.Ended ->
                    StoredMatchStatus.Finished
                EventStatusValue.Cancelled ->
                    StoredMatchStatus.Cancelled
            },
            statusDescriptionEn = statusDescriptionEn,
            finishType = finishType,
            homeTeamId = homeTeamScore.teamId,
            awayTeamId = awayTeamScore.teamId,
            plannedKickOff = plannedStartTimestamp.toLong(),
            time = TimeEntity(
                start = time.start?.toLong(),
                firstHalf = time.firstHalf?.toLong(),
                firstHalfExtended = time.firstHalfExtended?.toLong(),
                secondHalf = time.secondHalf?.toLong(),
                secondHalfExtended = time.secondHalfExtended?.toLong(),
                firstHalfExtra = time.firstHalfExtra?.toLong(),
                firstHalfExtraExtended = time.firstHalfExtraExtended?.toLong(),
                secondHalfExtra = time.secondHalfExtra?.toLong(),
                secondHalfExtraExtended = time.secondHalfExtraExtended?.toLong(),
                current = time.current?.toLong()
            ),
            homeScore = ScoreEntity(
                current = homeTeamScore.score,
                penalties = homeTeamScore.scorePenalties,
                aggregate = homeTeamScore.scoreAggregate
            ),
            awayScore = ScoreEntity(
                current = awayTeamScore.score,
                penalties = awayTeamScore.scorePenalties,
                aggregate = awayTeamScore.scoreAggregate
            ),
            winnerId = winnerId(),
            canBet = canBet ?: false
        )

    /**
     * Uses the same truncating toLong conversion as the TimeEntity in toEventEntity, but produces
     * the UI model's Time. A phase that is null stays null.
     */
    fun Time.toModelTime(): com.opera.android.apexfootball.model.Time =
        com.opera.android.apexfootball.model.Time(
            start = start?.toLong(),
            firstHalf = firstHalf?.toLong(),
            firstHalfExtended = firstHalfExtended?.toLong(),
            secondHalf = secondHalf?.toLong(),
            secondHalfExtended = secondHalfExtended?.toLong(),
            firstHalfExtra = firstHalfExtra?.toLong(),
            firstHalfExtraExtended = firstHalfExtraExtended?.toLong(),
            secondHalfExtra = secondHalfExtra?.toLong(),
            secondHalfExtraExtended = secondHalfExtraExtended?.toLong(),
            current = current?.toLong()
        )

    /**
     * Stored clock values are already Longs from toEventEntity, so each field is copied across
     * unchanged.
     */
    fun TimeEntity.toTime(): com.opera.android.apexfootball.model.Time =
        com.opera.android.apexfootball.model.Time(
            start = start,
            firstHalf = firstHalf,
            firstHalfExtended = firstHalfExtended,
            secondHalf = secondHalf,
            secondHalfExtended = secondHalfExtended,
            firstHalfExtra = firstHalfExtra,
            firstHalfExtraExtended = firstHalfExtraExtended,
            secondHalfExtra = secondHalfExtra,
            secondHalfExtraExtended = secondHalfExtraExtended,
            current = current
        )

    /**
     * Tabs are converted one by one with toDetailTab, and a null tab list stays null rather than
     * becoming empty. The isSubscribed argument is written into subscriptionAvailable; it is not
     * read from the tournament.
     */
    fun com.opera.android.apexfootball.poko.Tournament.toTournamentWithTabs(
        isSubscribed: Boolean
    ): Tournament {
        return Tournament(
            id = id,
            name = name,
            season = season,
            flagUrl = flagUrl,
            logoUrl = logoUrl,
            gender = gender,
            country = country,
            subscriptionAvailable = isSubscribed,
            tabs = tabs?.map { it.toDetailTab() }
        )
    }

    /**
     * Fields that the entity lacks, such as gender and tabs, take whatever defaults Tournament
     * declares. A tournament saved through toTournamentEntity therefore comes back without them.
     */
    fun TournamentEntity.toTournament(isSubscribed: Boolean): Tournament {
        return Tournament(
            id = id,
            name = name,
            season = season,
            flagUrl = flagUrl,
            logoUrl = logoUrl,
            country = country,
            subscriptionAvailable = isSubscribed
        )
    }

    /**
     * Builds the UI match from an event by choosing a BetMatch state and the MatchSpecificInfo
     * that goes with it. Anything thrown inside is returned as Result.failure instead of
     * propagating, including the MissingTournamentException from the tournament fallback.
     */
    fun Event.toMatch(
        isSubscribed: Boolean,
        tournament: Tournament?
    ): Result<Match> {
        try {
            // Each state carries different info. Pending and Postponed carry only the subscription
            // flag. Ongoing carries the clock, the score and the parsed status description, and
            // Interrupted carries the score and description without a clock. Ended adds finishType
            // and the resolved winner, while Cancelled carries only the description. A pending
            // event counts as postponed only when statusDescriptionEn is exactly "Postponed".
            val (state, specificInfo) = when (this.status) {
                EventStatusValue.Pending ->
                    if (statusDescriptionEn == "Postponed") {
                        Pair(
                            BetMatch.Postponed,
                            MatchSpecificInfo(subscriptionAvailable = isSubscribed)
                        )
                    } else {
                        Pair(
                            BetMatch.Pending,
                            MatchSpecificInfo(subscriptionAvailable = isSubscribed)
                        )
                    }
                EventStatusValue.Ongoing -> {
                    // Score takes its values by position: home penalties, home score, away
                    // penalties, away score, then home and away aggregate. Swapping two arguments
                    // still compiles but mixes up the teams. Every branch here and in
                    // MatchFullData.toMatch uses this same order.
                    val score = Score(
                        homeTeamScore.scorePenalties,
                        homeTeamScore.score,
                        awayTeamScore.scorePenalties,
                        awayTeamScore.score,
                        homeTeamScore.scoreAggregate,
                        awayTeamScore.scoreAggregate
                    )

                    Pair(
                        BetMatch.Ongoing,
                        MatchSpecificInfo(
                            subscriptionAvailable = isSubscribed,
                            time = time.toModelTime(),
                            score = score,
                            statusDescription = SpecificInfoStatus.fromString(statusDescriptionEn)
                        )
                    )
                }
                EventStatusValue.Interrupted -> {
                    val score = Score(
                        homeTeamScore.scorePenalties,
                        homeTeamScore.score,
                        awayTeamScore.scorePenalties,
                        awayTeamScore.score,
                        homeTeamScore.scoreAggregate,
                        awayTeamScore.scoreAggregate
                    )

                    Pair(
                        BetMatch.Interrupted,
                        MatchSpecificInfo(
                            subscriptionAvailable = isSubscribed,
                            score = score,
                            statusDescription = SpecificInfoStatus.fromString(statusDescriptionEn)
                        )
                    )
                }
                EventStatusValue.Ended -> {
                    val score = Score(
                        homeTeamScore.scorePenalties,
                        homeTeamScore.score,
                        awayTeamScore.scorePenalties,
                        awayTeamScore.score,
                        homeTeamScore.scoreAggregate,
                        awayTeamScore.scoreAggregate
                    )

                    Pair(
                        BetMatch.Ended,
                        MatchSpecificInfo(
                            subscriptionAvailable = isSubscribed,
                            score = score,
                            statusDescription = SpecificInfoStatus.fromString(statusDescriptionEn),
                            finishType = finishType,
                            winnerId = winnerId()
                        )
                    )
                }
                EventStatusValue.Cancelled ->
                    Pair(
                        BetMatch.Cancelled,
                        MatchSpecificInfo(
                            subscriptionAvailable = isSubscribed,
                            statusDescription = SpecificInfoStatus.fromString(statusDescriptionEn)
                        )
                    )
            }

            // Both teams get the same isSubscribed flag that is passed to the match info and to
            // the fallback tournament.
            val homeTeam = Team(
                id = homeTeamScore.teamId,
                name = homeTeamScore.name,
                shortName = homeTeamScore.shortName,
                flag = homeTeamScore.logoUrl,
                country = homeTeamScore.country,
                subscriptionAvailable = isSubscribed
            )
            val awayTeam = Team(
                id = awayTeamScore.teamId,
                name = awayTeamScore.name,
                shortName = awayTeamScore.shortName,
                flag = awayTeamScore.logoUrl,
                country = awayTeamScore.country,
                subscriptionAvailable = isSubscribed
            )

            // Without a given tournament, one is built from the event's own tournament data
            val matchTournament = tournament ?: run {
                // Copying the properties into locals lets the null check below smart-cast them to
                // non-null for the Tournament constructor.
                val name = tournamentName
                val logoUrl = tournamentLogoUrl
                if (name != null && logoUrl != null) {
                    Tournament(
                        id = tournamentId,
                        name = name,
                        logoUrl = logoUrl,
                        subscriptionAvailable = isSubscribed
                    )
                } else {
                    // If either field is missing there is no tournament, and the elvis after run
                    // then throws MissingTournamentException.
                    null
                }
            } ?: throw MissingTournamentException()

            // The start time is truncated with toLong like the clock fields, and a null canBet
            // becomes false.
            return Result.success(
                Match(
                    id = eventId,
                    status = state,
                    specificInfo = specificInfo,
                    homeTeam = homeTeam,
                    awayTeam = awayTeam,
                    startTime = plannedStartTimestamp.toLong(),
                    tournament = matchTournament,
                    tabs = tabs?.map { it.toDetailTab() },
                    canBet = canBet ?: false
                )
            )
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }

    /**
     * Envelope path: toEvent rebuilds a full Event, including a clock computed against
     * currentTime, and Event.toMatch does the rest. The tournament is non-null here, so the
     * fallback that builds one from event data never runs. getOrThrow rethrows a failure from the
     * inner call and the catch wraps it again, so the caller sees the original exception. A
     * WrongHalfException from the clock code ends up there as well.
     */
    fun EnvelopeEvent.toMatch(
        isSubscribed: Boolean,
        tournament: Tournament,
        currentTime: Long,
        homeTeamShortName: String?,
        awayTeamShortName: String?,
        homeTeamCountry: String?,
        awayTeamCountry: String?
    ): Result<Match> {
        try {
            return Result.success(
                toEvent(
                    this,
                    currentTime,
                    homeTeamShortName,
                    awayTeamShortName,
                    homeTeamCountry,
                    awayTeamCountry
                ).toMatch(isSubscribed, tournament).getOrThrow()
            )
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }

    /**
     * Builds the UI match from a stored row together with its joined team and tournament entities.
     * It follows Event.toMatch but switches on StoredMatchStatus. Here the pending branches also
     * carry the parsed status description, and no tabs argument is passed, so Match's default
     * applies.
     */
    fun MatchFullData.toMatch(
        isSubscribed: Boolean
    ): Result<Match> {
        try {
            // Any status other than the five handled below throws UnsupportedMatchStatusException,
            // which the catch returns as a failure.
            val (state, specificInfo) = when (match.status) {
                StoredMatchStatus.NotStarted ->
                    if (match.statusDescriptionEn == "Postponed") {
                        Pair(
                            BetMatch.Postponed,
                            MatchSpecificInfo(
                                subscriptionAvailable = isSubscribed,
                                statusDescription = SpecificInfoStatus.fromString(match.statusDescriptionEn)
                            )
                        )
                    } else {
                        Pair(
                            BetMatch.Pending,
                            MatchSpecificInfo(
                                subscriptionAvailable = isSubscribed,
                                statusDescription = SpecificInfoStatus.fromString(match.statusDescriptionEn)
                            )
                        )
                    }
                StoredMatchStatus.InProgress -> {
                    val time = match.time
                    val homeScore = match.homeScore
                    val awayScore = match.awayScore
                    // An in-progress row must have a clock and both scores. If any of them is null
                    // the branch throws, and the whole conversion fails instead of producing a
                    // partial live match.
                    if (time == null || homeScore == null || awayScore == null) {
                        throw MissingTournamentException()
                    }

                    val score = Score(
                        homeScore.penalties,
                        homeScore.current,
                        awayScore.penalties,
                        awayScore.current,
                        homeScore.aggregate,
                        awayScore.aggregate
                    )

                    Pair(
                        BetMatch.Ongoing,
                        MatchSpecificInfo(
                            subscriptionAvailable = isSubscribed,
                            time = time.toTime(),
                            score = score,
                            statusDescription = SpecificInfoStatus.fromString(match.statusDescriptionEn)

                        )
                    )
                }

                // Interrupted rows tolerate missing scores: the ?. calls pass null for any absent
                // value instead of throwing.
                StoredMatchStatus.Interrupted ->
                    Pair(
                        BetMatch.Interrupted,
                        MatchSpecificInfo(
                            subscriptionAvailable = isSubscribed,
                            score = Score(
                                match.homeScore?.penalties,
                                match.homeScore?.current,
                                match.awayScore?.penalties,
                                match.awayScore?.current,
                                match.homeScore?.aggregate,
                                match.awayScore?.aggregate
                            ),
                            statusDescription = SpecificInfoStatus.fromString(match.statusDescriptionEn)
                        )
                    )
                StoredMatchStatus.Finished -> {
                    val homeScore = match.homeScore
                    val awayScore = match.awayScore
                    // A finished row needs both scores but not a clock. The winner is read as
                    // stored, and for rows written by toEventEntity it already includes the
                    // penalty fallback.
                    if (homeScore == null || awayScore == null) {
                        throw MissingTournamentException()
                    }

                    val score = Score(
                        homeScore.penalties,
                        homeScore.current,
                        awayScore.penalties,
                        awayScore.current,
                        homeScore.aggregate,
                        awayScore.aggregate
                    )

                    Pair(
                        BetMatch.Ended,
                        MatchSpecificInfo(
                            subscriptionAvailable = isSubscribed,
                            score = score,
                            statusDescription = SpecificInfoStatus.fromString(match.statusDescriptionEn),
                            finishType = match.finishType,
                            winnerId = match.winnerId
                        )
                    )
                }
                StoredMatchStatus.Cancelled ->
                    Pair(
                        BetMatch.Cancelled,
                        MatchSpecificInfo(
                            subscriptionAvailable = isSubscribed,
                            statusDescription = SpecificInfoStatus.fromString(match.statusDescriptionEn)
                        )
                    )
                else -> throw UnsupportedMatchStatusException()
            }

            // Team entities carry no subscription state, so the caller's flag is applied to each
            // team and to the tournament below.
            val homeTeam = this.homeTeam.toTeam(isSubscribed)
            val awayTeam = this.awayTeam.toTeam(isSubscribed)

            // This local shadows the receiver's tournament property, so from here on the name
            // refers to the converted model.
            val tournament = tournament.toTournament(isSubscribed)

            // plannedKickOff is already a Long from toEventEntity, so startTime needs no
            // conversion here.
            return Result.success(
                Match(
                    id = match.eventId,
                    status = state,
                    specificInfo = specificInfo,
                    homeTeam = homeTeam,
                    awayTeam = awayTeam,
                    startTime = match.plannedKickOff,
                    tournament = tournament,
                    canBet = match.canBet
                )
            )
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }

    /**
     * Converts a fetched team and keeps its tabs and national-team flag. logoUrl becomes the
     * model's flag field, and a null tab list stays null.
     */
    fun com.opera.android.apexfootball.poko.Team.toTeamWithTabs(
        isSubscribed: Boolean
    ): Team {
        return Team(
            id = teamId,
            name = name,
            shortName = shortName,
            flag = logoUrl,
            country = country,
            subscriptionAvailable = isSubscribed,
            tabs = tabs?.map { it.toDetailTab() },
            isNationalTeam = isNationalTeam
        )
    }

    /**
     * Stored teams have no tabs or national-team flag, so those take Team's defaults. flagUrl maps
     * to flag.
     */
    fun TeamEntity.toTeam(isSubscribed: Boolean): Team {
        return Team(
            id = id,
            name = name,
            shortName = shortName,
            flag = flagUrl,
            country = country,
            subscriptionAvailable = isSubscribed
        )
    }

    /**
     * Both sides use the same DetailTabType, so each branch returns the case it matched. Because
     * the when has no else, it compiles only while its branches cover every DetailTabType case.
     */
    fun com.opera.android.apexfootball.poko.DetailTab.toDetailTab(): DetailTab {
        return DetailTab(
            title = title,
            category = category,
            type = when (type) {
                DetailTabType.WebView -> {
                    DetailTabType.WebView
                }
                DetailTabType.Summary -> {
                    DetailTabType.Summary
                }
            }
        )
    }

    /**
     * Only identity and display fields are stored. subscriptionAvailable, gender and tabs are
     * dropped and cannot be recovered from the entity.
     */
    fun Tournament.toTournamentEntity(): TournamentEntity =
        TournamentEntity(
            id = id,
            name = name,
            season = season,
            flagUrl = flagUrl,
            logoUrl = logoUrl,
            country = country
        )

    /**
     * Maps the database enum one-to-one onto the model enum of the same name. With no else branch,
     * a case added on the database side fails to compile here until it is mapped.
     */
    fun com.opera.android.apexfootball.db.TeamSubscriptionType.toSubscriptionType(): TeamSubscriptionType = when (this) {
        com.opera.android.apexfootball.db.TeamSubscriptionType.Normal -> TeamSubscriptionType.Normal
        com.opera.android.apexfootball.db.TeamSubscriptionType.Favourite -> TeamSubscriptionType.Favourite
        com.opera.android.apexfootball.db.TeamSubscriptionType.FavouriteNational -> TeamSubscriptionType.FavouriteNational
    }

    /**
     * Stores only the team's display fields: flag is saved as flagUrl, while
     * subscriptionAvailable, tabs and isNationalTeam are not kept.
     */
    fun Team.toTeamEntity(): TeamEntity =
        TeamEntity(
            id = id,
            name = name,
            shortName = shortName,
            flagUrl = flag,
            country = country
        )

    /**
     * Rebuilds an Event from a live envelope. Short names and countries come from the caller
     * rather than the envelope and are placed into each TeamScore. Only the exact value "Half
     * Time" in statusDescriptionEn is rewritten, to "Halftime"; every other value passes through
     * unchanged. The clock is computed from the envelope's phase timestamps against currentTime.
     * This call can therefore throw WrongHalfException when currentTime is earlier than the start
     * of a half still in progress.
     */
    fun toEvent(
        eventEnvelope: EnvelopeEvent,
        currentTime: Long,
        homeTeamShortname: String?,
        awayTeamShortname: String?,
        homeTeamCountry: String?,
        awayTeamCountry: String?
    ): Event = Event(
        eventId = eventEnvelope.eventId,
        tournamentId = eventEnvelope.tournamentId,
        status = eventEnvelope.status,
        finishType = eventEnvelope.finishType,
        statusDescription = eventEnvelope.statusDescription,
        statusDescriptionEn = eventEnvelope.statusDescriptionEn.let { statusDescription ->
            if (statusDescription == "Half Time")
                "Halftime"
            else
                statusDescription
        },
        homeTeamScore = toTeamScore(
            eventEnvelope.homeTeamScore,
            homeTeamShortname,
            homeTeamCountry
        ),
        awayTeamScore = toTeamScore(
            eventEnvelope.awayTeamScore,
            awayTeamShortname,
            awayTeamCountry
        ),
        plannedStartTimestamp = eventEnvelope.timepoints.plannedStart,
        time = eventEnvelope.timepoints.toTime(currentTime)
    )

    /**
     * An explicit winnerId is returned whenever it is present. Otherwise the team with more
     * penalties wins, but only when both penalty scores exist; for example, home 4 and away 3
     * gives the home teamId. Equal penalties or a missing penalty score return null.
     */
    private fun Event.winnerId(): Long? {
        if (winnerId != null) return winnerId

        // return@let null leaves only the let block, making its value null, and winnerId() then
        // returns that null.
        return homeTeamScore.let { home ->
            val homePenalties = home.scorePenalties ?: return@let null
            val away = awayTeamScore
            val awayPenalties = away.scorePenalties ?: return@let null

            if (homePenalties > awayPenalties) {
                home.teamId
            } else if (homePenalties < awayPenalties) {
                away.teamId
            } else {
                null
            }
        }
    }

    /**
     * A missing scores block leaves score, penalties and aggregate all null instead of failing.
     */
    private fun toTeamScore(
        score: EnvelopeTeamScore,
        shortname: String?,
        country: String?
    ): TeamScore =
        TeamScore(
            teamId = score.teamId,
            name = score.name,
            shortName = shortname,
            logoUrl = score.logoUrl,
            score = score.scores?.score,
            scorePenalties = score.scores?.scorePenalties,
            scoreAggregate = score.scores?.scoreAggregate,
            country = country
        )

    /**
     * Derives the match clock from the phase timestamps. They are read in match order, and the
     * first null one returns the Time for the phase reached so far, built by the local function
     * just above that check. A timestamp is therefore used only if every earlier one is present,
     * and later ones are ignored after a gap. A phase still in progress is measured against
     * currentTime by splitHalfTime. A phase that has ended is measured from its own start and end
     * by clampedRemaining, so currentTime no longer affects it.
     */
    fun EnvelopeTime.toTime(currentTime: Long): Time {
        // Without a first-half start the match has not kicked off, so an empty Time is returned
        // and currentTime is not used.
        val preMatch = firstHalfStart ?: return Time()

        // These lengths mark where regular time ends and stoppage begins in each phase, and every
        // current total below is built from them.
        val regularHalf = HalfTimeDefaults.REGULAR_HALF_LENGTH
        val extraHalf = HalfTimeDefaults.EXTRA_HALF_LENGTH

        // First half live: current is the whole time elapsed since kick-off, regular part plus any
        // stoppage. For example, with regular length R and currentTime at start + R + 3, firstHalf
        // is R, firstHalfExtended is 3 and current is R + 3.
        fun getFirstHalfTime(): Time {
            val (firstHalf, firstHalfExtended) =
                splitHalfTime(preMatch, regularHalf, currentTime)
            return Time(
                start = firstHalfStart,
                firstHalf = firstHalf,
                firstHalfExtended = firstHalfExtended,
                current = firstHalf + (firstHalfExtended ?: 0.0)
            )
        }

        val firstHalfEndAt = firstHalfEnd
            ?: return getFirstHalfTime()

        // First half over, second not started: firstHalf is fixed at the regular length and
        // stoppage comes from the recorded end. current is the full recorded first-half duration,
        // so the clock stands still during the break.
        fun getFirstHalfEndTime(): Time =
            Time(
                start = preMatch,
                firstHalf = regularHalf,
                firstHalfExtended = clampedRemaining(preMatch, firstHalfEndAt, regularHalf),
                current = firstHalfEndAt - preMatch
            )

        val secondHalfStartAt = secondHalfStart
            ?: return getFirstHalfEndTime()

        // Second half live: current counts the first half only at its regular length, so
        // first-half stoppage does not move the second-half clock forward. For example,
        // currentTime at secondHalfStart + 10 gives current R + 10, however long the first half
        // ran.
        fun getSecondHalfTime(): Time {
            val (secondHalf, secondHalfExtended) =
                splitHalfTime(secondHalfStartAt, regularHalf, currentTime)
            return Time(
                start = firstHalfStart,
                firstHalf = regularHalf,
                firstHalfExtended = clampedRemaining(preMatch, firstHalfEndAt, regularHalf),
                secondHalf = secondHalf,
                secondHalfExtended = secondHalfExtended,
                current = regularHalf + secondHalf + (secondHalfExtended ?: 0.0)
            )
        }

        val secondHalfEndAt = secondHalfEnd
            ?: return getSecondHalfTime()

        // Second half over: current is twice the regular length plus second-half stoppage. For
        // example, an end at secondHalfStart + R + 6 gives stoppage 6 and current 2R + 6.
        fun getSecondHalfEndTime(): Time {
            val secondHalfExtended = clampedRemaining(secondHalfStartAt, secondHalfEndAt, regularHalf)
            return Time(
                start = firstHalfStart,
                firstHalf = regularHalf,
                firstHalfExtended = clampedRemaining(preMatch, firstHalfEndAt, regularHalf),
                secondHalf = regularHalf,
                secondHalfExtended = secondHalfExtended,
                current = 2 * regularHalf + secondHalfExtended
            )
        }

        val firstExtraHalfStartAt = firstExtraHalfStart
            ?: return getSecondHalfEndTime()

        // First extra half live: the same split is applied using the extra length. Earlier
        // stoppage is left out, so current is 2R plus the elapsed extra time, stoppage included.
        fun getFirstExtraHalfTime(): Time {
            val (firstExtraHalf, firstExtraHalfExtended) =
                splitHalfTime(firstExtraHalfStartAt, extraHalf, currentTime)

            return Time(
                start = firstHalfStart,
                firstHalf = regularHalf,
                firstHalfExtended = clampedRemaining(preMatch, firstHalfEndAt, regularHalf),
                secondHalf = regularHalf,
                secondHalfExtended = clampedRemaining(secondHalfStartAt, secondHalfEndAt, regularHalf),
                firstHalfExtra = firstExtraHalf,
                firstHalfExtraExtended = firstExtraHalfExtended,
                current = 2 * regularHalf +
                        firstExtraHalf +
                        (firstExtraHalfExtended ?: 0.0)
            )
        }

        val firstExtraHalfEndAt = firstExtraHalfEnd
            ?: return getFirstExtraHalfTime()

        // First extra half over: current is 2R plus the extra length plus this half's stoppage. A
        // half that ended early gives a stoppage of 0, not a negative value.
        fun getFirstExtraHalfEndTime(): Time {
            val firstExtraHalfExtended = clampedRemaining(firstExtraHalfStartAt, firstExtraHalfEndAt, extraHalf)
            return Time(
                start = firstHalfStart,
                firstHalf = regularHalf,
                firstHalfExtended = clampedRemaining(preMatch, firstHalfEndAt, regularHalf),
                secondHalf = regularHalf,
                secondHalfExtended = clampedRemaining(secondHalfStartAt, secondHalfEndAt, regularHalf),
                firstHalfExtra = extraHalf,
                firstHalfExtraExtended = firstExtraHalfExtended,
                current = 2 * regularHalf +
                        extraHalf +
                        firstExtraHalfExtended
            )
        }

        val secondExtraHalfStartAt = secondExtraHalfStart
            ?: return getFirstExtraHalfEndTime()

        // Second extra half live: current counts the first extra half at its extra length only,
        // then adds the elapsed part of this half.
        fun getSecondExtraHalfTime(): Time {
            val (secondExtraHalf, secondExtraHalfExtended) =
                splitHalfTime(secondExtraHalfStartAt, extraHalf, currentTime)
            return Time(
                start = firstHalfStart,
                firstHalf = regularHalf,
                firstHalfExtended = clampedRemaining(preMatch, firstHalfEndAt, regularHalf),
                secondHalf = regularHalf,
                secondHalfExtended = clampedRemaining(secondHalfStartAt, secondHalfEndAt, regularHalf),
                firstHalfExtra = extraHalf,
                firstHalfExtraExtended = clampedRemaining(firstExtraHalfStartAt, firstExtraHalfEndAt, extraHalf),
                secondHalfExtra = secondExtraHalf,
                secondHalfExtraExtended = secondExtraHalfExtended,
                current = 2 * regularHalf +
                        extraHalf +
                        secondExtraHalf +
                        (secondExtraHalfExtended ?: 0.0)
            )
        }

        val secondExtraHalfEndAt = secondExtraHalfEnd
            ?: return getSecondExtraHalfTime()

        // Every phase has ended, so all fields come from recorded timestamps. With E as the extra
        // length, current is 2R + 2E plus second-extra-half stoppage, and the result no longer
        // depends on currentTime.
        val secondExtraHalfExtended = clampedRemaining(secondExtraHalfStartAt, secondExtraHalfEndAt, extraHalf)
        return Time(
            start = firstHalfStart,
            firstHalf = regularHalf,
            firstHalfExtended = clampedRemaining(preMatch, firstHalfEndAt, regularHalf),
            secondHalf = regularHalf,
            secondHalfExtended = clampedRemaining(secondHalfStartAt, secondHalfEndAt, regularHalf),
            firstHalfExtra = extraHalf,
            firstHalfExtraExtended = clampedRemaining(firstExtraHalfStartAt, firstExtraHalfEndAt, extraHalf),
            secondHalfExtra = extraHalf,
            secondHalfExtraExtended = secondExtraHalfExtended,
            current = 2 * regularHalf +
                    2 * extraHalf +
                    secondExtraHalfExtended
        )
    }

    /**
     * Converts a raw half measured from its regular start to
     * a time with regular and extended parameters
     */
    private fun splitHalfTime(
        halfStart: Double,
        halfRegularLength: Double,
        currentTime: Long
    ): Pair<Double, Double?> {
        // Subtracting a Double from the Long currentTime yields a Double. Both values must be
        // measured in the same units for the split to mean anything.
        val halfTime = currentTime - halfStart
        // Worked example: halfStart 100, regular length 45 and currentTime 160 give halfTime 60, a
        // regular clock of 45 and an extended clock of 15. At currentTime 130 the result is 30 and
        // null.
        val halfRegularClock = halfTime.coerceAtMost(halfRegularLength)
        // coerceAtMost only caps from above, so a currentTime before halfStart stays negative and
        // is rejected here. toTime lets the exception propagate, and EnvelopeEvent.toMatch turns
        // it into a failure.
        if (halfRegularClock < 0) {
            throw WrongHalfException("Wrong half: $currentTime, $halfStart")
        }
        // Stoppage is null rather than zero until the half runs past its regular length, and it is
        // still null at exactly that length. That is why callers add it with ?: 0.0.
        val halfExtendedClock = (halfTime - halfRegularLength).takeIf { it > 0.0 }

        return Pair(halfRegularClock, halfExtendedClock)
    }

    // Time spent in a finished half beyond its regular length, never negative
    private fun clampedRemaining(start: Double, end: Double, period: Double) =
        (end - start - period).coerceAtLeast(0.0)
}
