package unnamed

/** Whom an encryption session is with: the peer's user id, which also keys the stored session. */
data class SessionTarget(val id: String)
