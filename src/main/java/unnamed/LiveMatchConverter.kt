package unnamed

/** A stored match as a recent result; a side with no score counts 0. */
class LiveMatchConverter : (EventWrapper) -> RecentMatch {
    override fun invoke(event: EventWrapper): RecentMatch = RecentMatch(
        RecentMatch.RecentMatchTeam(event.homeTeam.id, event.match.homeScore ?: 0, event.homeTeam.flagUrl),
        RecentMatch.RecentMatchTeam(event.awayTeam.id, event.match.awayScore ?: 0, event.awayTeam.flagUrl),
    )
}
