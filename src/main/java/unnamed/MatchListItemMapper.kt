package unnamed

/**
 * Picks the list item type from the match status; every type gets an id built from the two team
 * short names.
 */
class MatchListItemMapper(
    matchStartTimeConverter: MatchStartTimeConverter,
    matchStartDayConverter: MatchStartDayConverter
) : (EventWrapper) -> MatchDetailsBase {

    private val startTimeConverter: (Long) -> String = matchStartTimeConverter
    private val startDayConverter: (Long) -> String = matchStartDayConverter

    override fun invoke(matchEntity: EventWrapper): MatchDetailsBase {
        val eventWrapper = matchEntity

        val match = eventWrapper.match
        val homeTeam = eventWrapper.homeTeam
        val awayTeam = eventWrapper.awayTeam
        // The when has no else branch, so adding a MatchStatus value will not compile until it
        // gets its own branch here.
        return when (match.status) {
            // For a scheduled match, status holds the start time and date holds the start day,
            // both taken from plannedStartTimestamp.
            MatchStatus.SCHEDULED -> {
                ScheduledMatch(
                    id = eventWrapper.formatMatchTitle(),
                    homeTeamId = homeTeam.id,
                    awayTeamId = awayTeam.id,
                    homeTeamName = homeTeam.name,
                    awayTeamName = awayTeam.name,
                    homeTeamFlagUrl = homeTeam.flagUrl,
                    awayTeamFlagUrl = awayTeam.flagUrl,
                    status = startTimeConverter(match.plannedStartTimestamp),
                    date = startDayConverter(match.plannedStartTimestamp)
                )
            }

            // A missing main score is shown as 0; aggregate and penalty scores are passed on
            // unchanged and may be null.
            MatchStatus.LIVE -> {
                LiveMatchDetails(
                    id = eventWrapper.formatMatchTitle(),
                    homeTeamId = homeTeam.id,
                    awayTeamId = awayTeam.id,
                    homeTeamName = homeTeam.name,
                    awayTeamName = awayTeam.name,
                    homeTeamFlagUrl = homeTeam.flagUrl,
                    awayTeamFlagUrl = awayTeam.flagUrl,
                    homeScore = match.homeScore ?: 0,
                    homeAggregateScore = match.homeAggregateScore,
                    awayScore = match.awayScore ?: 0,
                    awayAggregateScore = match.awayAggregateScore,
                    time = match.formatMatchKey(),
                    homeTeamExtraScore = match.homeScorePenalties,
                    awayTeamExtraScore = match.awayScorePenalties
                )
            }

            // A null finishType becomes an empty status text.
            MatchStatus.FINISHED ->
                EndedMatchDetails(
                    id = eventWrapper.formatMatchTitle(),
                    homeTeamId = homeTeam.id,
                    awayTeamId = awayTeam.id,
                    homeTeamName = homeTeam.name,
                    awayTeamName = awayTeam.name,
                    homeTeamFlagUrl = homeTeam.flagUrl,
                    awayTeamFlagUrl = awayTeam.flagUrl,
                    homeScore = match.homeScore ?: 0,
                    homeAggregateScore = match.homeAggregateScore,
                    awayScore = match.awayScore ?: 0,
                    awayAggregateScore = match.awayAggregateScore,
                    status = match.finishType ?: "",
                    homeTeamExtraScore = match.homeScorePenalties,
                    awayTeamExtraScore = match.awayScorePenalties
                )

            // Interrupted matches use FinishedMatch, not EndedMatchDetails. They keep the live
            // clock text and add statusDescription.
            MatchStatus.INTERRUPTED -> {
                FinishedMatch(
                    id = eventWrapper.formatMatchTitle(),
                    homeTeamId = homeTeam.id,
                    awayTeamId = awayTeam.id,
                    homeTeamName = homeTeam.name,
                    awayTeamName = awayTeam.name,
                    homeTeamFlagUrl = homeTeam.flagUrl,
                    awayTeamFlagUrl = awayTeam.flagUrl,
                    homeScore = match.homeScore ?: 0,
                    homeAggregateScore = match.homeAggregateScore,
                    awayScore = match.awayScore ?: 0,
                    awayAggregateScore = match.awayAggregateScore,
                    time = match.formatMatchKey(),
                    homeTeamExtraScore = match.homeScorePenalties,
                    awayTeamExtraScore = match.awayScorePenalties,
                    statusDescription = match.statusDescription
                )
            }

            MatchStatus.CANCELLED ->
                SpecialCaseMatch(
                    id = eventWrapper.formatMatchTitle(),
                    homeTeamId = homeTeam.id,
                    awayTeamId = awayTeam.id,
                    homeTeamName = homeTeam.name,
                    awayTeamName = awayTeam.name,
                    homeTeamFlagUrl = homeTeam.flagUrl,
                    awayTeamFlagUrl = awayTeam.flagUrl,
                    status = "Cancelled"
                )

            MatchStatus.DELETED ->
                SpecialCaseMatch(
                    id = eventWrapper.formatMatchTitle(),
                    homeTeamId = homeTeam.id,
                    awayTeamId = awayTeam.id,
                    homeTeamName = homeTeam.name,
                    awayTeamName = awayTeam.name,
                    homeTeamFlagUrl = homeTeam.flagUrl,
                    awayTeamFlagUrl = awayTeam.flagUrl,
                    status = "Deleted"
                )
        }
    }

    companion object {
        /**
         * For example, currentMinutes 45 with no extended time gives "45'". Any extended time is
         * appended right after the apostrophe.
         */
        private fun MatchEntity.formatMatchKey(): String {
            return "${currentMinutes}'${currentExtendedTime ?: ""}"
        }

        /**
         * Ids use only the short names, so two events between the same teams get the same id.
         */
        private fun EventWrapper.formatMatchTitle(): String {
            return homeTeam.shortName + " v " + awayTeam.shortName
        }
    }
}
