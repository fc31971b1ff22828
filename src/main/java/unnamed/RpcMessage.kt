package unnamed

/**
 * A frame of the RPC session: request, response or error, each keyed by its id.
 */
abstract class RpcMessage(open val id: Long) {

    /** The frame as sent on the socket. */
    abstract fun serialize(): String

    override fun equals(other: Any?): Boolean =
        other is RpcMessage && other.javaClass == javaClass && other.id == id

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "${javaClass.simpleName}(id=$id)"
}
