package unnamed

/**
 * The oscore database's match poll DAO (`match_poll`), as the database's teamDao and
 * MatchPollRepository2 take it; [MatchPollDao] is its Room implementation.
 */
interface OscoreMatchStatDao
