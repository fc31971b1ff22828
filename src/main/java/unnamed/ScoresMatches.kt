package unnamed

/** The matches of one scores page, grouped by competition. */
data class ScoresMatches(val tournaments: List<TournamentMatches>)
