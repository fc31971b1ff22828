package unnamed

/** An event from the server that lacks what the app needs to keep it. */
class MalformedEventException(message: String?, cause: Throwable?) : Exception(message, cause)
