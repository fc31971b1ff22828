package unnamed

/** The longest wait between two connection attempts (ConnectionHandler's backoff cap), in milliseconds. */
const val RetryMaxDelay: Long = 60_000L
