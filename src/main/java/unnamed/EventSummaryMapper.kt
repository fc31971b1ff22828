/*
 * Tallies the head-to-head record of two teams from a list of events and picks a flag URL for each
 * team. `apply` only reorders its arguments and calls the companion's `summarize`. `summarize`
 * counts finished matches by winner and takes the flag pair from the first event's home and away
 * teams.
 */
package unnamed

class EventSummaryMapper : TriFunction<Long, Long, List<EventWrapper>, EventSummary> {

    override fun apply(team1Id: Long, team2Id: Long, events: List<EventWrapper>): EventSummary {
        return summarize(events, team1Id, team2Id)
    }

    companion object {

        fun summarize(events: List<EventWrapper>, team1Id: Long, team2Id: Long): EventSummary {

            val team1Wins = events.count { it.match.status == EventState.Finished && it.match.winnerTeamId == team1Id }
            val team2Wins = events.count { it.match.status == EventState.Finished && it.match.winnerTeamId == team2Id }
            // A finished match with no winner counts as a tie, and unfinished matches are left out
            // of all three counts.
            val ties = events.count { it.match.status == EventState.Finished && it.match.winnerTeamId == null }
            val teamLogoUrls = events.firstOrNull()?.let {
                val homeTeamId = it.homeTeam.id
                val homeTeamFlag = it.homeTeam.flagUrl
                val awayTeamFlag = it.awayTeam.flagUrl
                // Any first event where team1 is not the home team swaps the flags; for example,
                // home id 7 and team1Id 3 gives (away flag, home flag).
                if (homeTeamId == team1Id) {
                    homeTeamFlag to awayTeamFlag
                } else {
                    awayTeamFlag to homeTeamFlag
                }
            } ?: ("" to "")
            // Null flag URLs, and an empty event list, both turn into empty strings.
            return EventSummary(teamLogoUrls.first ?: "", teamLogoUrls.second
                    ?: "", team1Id, team2Id, team1Wins, team2Wins, ties)
        }
    }
}
