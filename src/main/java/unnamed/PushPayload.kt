package unnamed

/** A token report request: when it is made (PushTracker.sendPendingToken). */
class PushPayload(@JvmField val reportTime: Long)
