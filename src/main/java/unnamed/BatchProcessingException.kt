package unnamed

/** A batch of incoming commands failed at the command with [index]. */
class BatchProcessingException(message: String, val index: Int) : Exception(message)
