package unnamed

/**
 * Thrown when a match clock's values do not add up (see MatchSpecificInfo.splitCurrentTime).
 */
class InvalidTimeException(message: String) : Exception(message)
