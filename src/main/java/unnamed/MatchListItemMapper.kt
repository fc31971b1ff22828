/*
 * Turns an event and its two teams into the match-list model that fits the match status: upcoming,
 * live, ended, interrupted, or a cancelled or deleted placeholder. Every branch shares the header
 * built from the teams' short names. Every branch also takes the team ids, names and flag URLs,
 * with the home team as first and the away team as second. Start times pass through the two
 * converter functions given to the constructor, and live and interrupted clocks come from
 * formatMatchKey.
 */
package unnamed

class MatchListItemMapper(
    matchStartTimeConverter: (Long) -> String,
    matchStartDayConverter: (Long) -> String
) : (EventWrapper) -> MatchDetailsBase {

    /**
     * Both converters receive plannedStartTimestamp, one for the time text and one for the day
     * text. Only the NotStarted branch calls them.
     */
    private val startTimeConverter: (Long) -> String = matchStartTimeConverter
    private val startDayConverter: (Long) -> String = matchStartDayConverter

    override fun invoke(matchEntity: EventWrapper): MatchDetailsBase {
        val eventWrapper = matchEntity

        val match = eventWrapper.match
        val homeTeam = eventWrapper.homeTeam
        val awayTeam = eventWrapper.awayTeam
        // The when has no else branch, so adding a EventState value will not compile until it
        // gets its own branch here.
        return when (match.status) {
            // No scores are shown before kick-off, only the planned start as readable time and
            // day.
            EventState.NotStarted -> {
                PreMatchDetails(
                    header = eventWrapper.formatMatchTitle(),
                    firstTeamId = homeTeam.id,
                    secondTeamId = awayTeam.id,
                    firstTeam = homeTeam.name,
                    secondTeam = awayTeam.name,
                    firstTeamFlag = homeTeam.flagUrl,
                    secondTeamFlag = awayTeam.flagUrl,
                    startReadableTime = startTimeConverter(match.plannedStartTimestamp),
                    startDayDescription = startDayConverter(match.plannedStartTimestamp)
                )
            }

            // A missing home or away score becomes 0. Aggregate and penalty scores pass through
            // unchanged and may be null.
            EventState.InProgress -> {
                LiveMatchDetails(
                    header = eventWrapper.formatMatchTitle(),
                    firstTeamId = homeTeam.id,
                    secondTeamId = awayTeam.id,
                    firstTeam = homeTeam.name,
                    secondTeam = awayTeam.name,
                    firstTeamFlag = homeTeam.flagUrl,
                    secondTeamFlag = awayTeam.flagUrl,
                    firstTeamScore = match.homeScore ?: 0,
                    firstTeamExtendedScore = match.homeAggregateScore,
                    secondTeamScore = match.awayScore ?: 0,
                    secondTeamExtendedScore = match.awayAggregateScore,
                    currentReadableTime = match.formatMatchKey(),
                    firstTeamPenaltyScore = match.homeScorePenalties,
                    secondTeamPenaltyScore = match.awayScorePenalties
                )
            }

            // Ended matches show finishType in place of a clock, and a null finishType becomes an
            // empty string.
            EventState.Finished ->
                EndedMatchDetails(
                    header = eventWrapper.formatMatchTitle(),
                    firstTeamId = homeTeam.id,
                    secondTeamId = awayTeam.id,
                    firstTeam = homeTeam.name,
                    secondTeam = awayTeam.name,
                    firstTeamFlag = homeTeam.flagUrl,
                    secondTeamFlag = awayTeam.flagUrl,
                    firstTeamScore = match.homeScore ?: 0,
                    firstTeamExtendedScore = match.homeAggregateScore,
                    secondTeamScore = match.awayScore ?: 0,
                    secondTeamExtendedScore = match.awayAggregateScore,
                    finishType = match.finishType ?: "",
                    firstTeamPenaltyScore = match.homeScorePenalties,
                    secondTeamPenaltyScore = match.awayScorePenalties
                )

            // Interrupted matches use FinishedMatchDetails, not EndedMatchDetails. They keep the live
            // clock text and add statusDescription.
            EventState.Interrupted -> {
                FinishedMatchDetails(
                    header = eventWrapper.formatMatchTitle(),
                    firstTeamId = homeTeam.id,
                    secondTeamId = awayTeam.id,
                    firstTeam = homeTeam.name,
                    secondTeam = awayTeam.name,
                    firstTeamFlag = homeTeam.flagUrl,
                    secondTeamFlag = awayTeam.flagUrl,
                    firstTeamScore = match.homeScore ?: 0,
                    firstTeamExtendedScore = match.homeAggregateScore,
                    secondTeamScore = match.awayScore ?: 0,
                    secondTeamExtendedScore = match.awayAggregateScore,
                    currentReadableTime = match.formatMatchKey(),
                    firstTeamPenaltyScore = match.homeScorePenalties,
                    secondTeamPenaltyScore = match.awayScorePenalties,
                    statusDescription = match.statusDescription
                )
            }

            // Cancelled and Deleted both map to SpecialCaseMatch with a fixed status text and no
            // scores or times.
            EventState.Cancelled ->
                SpecialCaseMatch(
                    header = eventWrapper.formatMatchTitle(),
                    firstTeamId = homeTeam.id,
                    secondTeamId = awayTeam.id,
                    firstTeam = homeTeam.name,
                    secondTeam = awayTeam.name,
                    firstTeamFlag = homeTeam.flagUrl,
                    secondTeamFlag = awayTeam.flagUrl,
                    status = "Cancelled"
                )

            EventState.Deleted ->
                SpecialCaseMatch(
                    header = eventWrapper.formatMatchTitle(),
                    firstTeamId = homeTeam.id,
                    secondTeamId = awayTeam.id,
                    firstTeam = homeTeam.name,
                    secondTeam = awayTeam.name,
                    firstTeamFlag = homeTeam.flagUrl,
                    secondTeamFlag = awayTeam.flagUrl,
                    status = "Deleted"
                )
        }
    }

    companion object {
        /**
         * Builds the clock text from currentMinutes, an apostrophe and the extended time. For
         * example, 90 minutes with extended time text +3 gives 90'+3, and a null extended time
         * gives 90'.
         */
        private fun MatchEntity.formatMatchKey(): String {
            return "${currentMinutes}'${currentExtendedTime ?: ""}"
        }

        /**
         * Header text. For example, short names ABC and XYZ give "ABC v XYZ".
         */
        private fun EventWrapper.formatMatchTitle(): String {
            return homeTeam.shortName + " v " + awayTeam.shortName
        }
    }
}
