package unnamed

/**
 * A session id with its data.
 */
data class SessionRecord(val id: String, val data: ByteArray)
