package unnamed

/**
 * The oscore database's match poll option DAO (`match_poll_option`), as the database's
 * tournamentDao and MatchPollRepository2 take it.
 */
interface MatchPollOptionRepository
