package unnamed

/**
 * The oscore database's match poll storage as OscoreLocalDataSource hands it on.
 */
interface MatchPollStore
