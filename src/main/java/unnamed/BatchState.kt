package unnamed

/** How RequestHandlerQueue takes requests: in batches of at most maxSize, or one at a time. */
data class BatchState(val batching: Boolean = true, val maxSize: Int = Int.MAX_VALUE)
