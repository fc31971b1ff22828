package unnamed

/**
 * The oscore database's match poll storage as MatchPollRepository2 hands it on.
 */
interface MatchPollStore
