/*
 * Serializes an RPC error reply as one newline-terminated JSON array holding id, false, meta and
 * an error object.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

data class RpcErrorMessage(
    override val id: Long,
    val meta: JSONObject,
    val error: RpcError
) : RpcMessage(id) {

    override fun serialize(): String {
        return JSONArray().apply {
            put(id)
            put(false)
            put(meta)

            val layer = error.layer
            put(JSONObject().apply {
                // Any layer other than these three is written as "unknown".
                put("layer", when (layer) {
                    RpcError.Layer.METHOD -> "method"
                    RpcError.Layer.REMOTE_RPC -> "remote-rpc"
                    RpcError.Layer.LOCAL_RPC -> "local-rpc"
                    else -> "unknown"
                })
                put("message", error.message)
                // Domain and code are written only when non-null, so their keys are absent
                // otherwise.
                error.domain?.let { put("domain", it) }
                error.code?.let { put("code", it) }
            })
        }.toString().terminateWith("\n")
    }

    /**
     * Uses the base class equality instead of the data-class generated one, and hashCode is
     * overridden the same way so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean = super.equals(other)

    override fun hashCode(): Int = super.hashCode()
}
