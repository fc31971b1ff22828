package unnamed

/** Asks the news tab to reload its feed. */
class RefreshNewsEvent
