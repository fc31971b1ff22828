package unnamed

/**
 * The error object of a failed RPC frame: the layer that failed, its message and the optional
 * domain and code.
 */
data class RpcError(
    val layer: Layer?,
    val message: String,
    val domain: String?,
    val code: String?,
) {
    enum class Layer { METHOD, REMOTE_RPC, LOCAL_RPC }
}
