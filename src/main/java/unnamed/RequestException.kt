package unnamed

/** Thrown by a batch handler; code > 0 is the largest batch it takes, otherwise no batching. */
class RequestException(message: String, val code: Int) : Exception(message)
