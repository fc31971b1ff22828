package unnamed

/** The incidents of a match (goals, cards, substitutions), from the match-data API and its database. */
interface MatchEventsRepository
