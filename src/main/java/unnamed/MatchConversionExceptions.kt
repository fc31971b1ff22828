package unnamed

/** A live update whose clock lies before the start of the half it reports. */
class WrongHalfException(message: String) : Exception(message)

/** A match that lacks its competition, or a stored match that lacks what its status needs. */
class MissingTournamentException : Exception()

/** A stored match whose status has no match state. */
class UnsupportedMatchStatusException : Exception()
