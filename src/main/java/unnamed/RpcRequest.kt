/*
 * An RPC request that serializes to a JSON array of id, method, meta and params passed through
 * terminateWith("\n"). Equality and hashing are left to RpcMessage.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

class RpcRequest(
        val requestId: Long,
        val method: String,
        val meta: JSONObject,
        val params: JSONArray
) : RpcMessage(requestId) {
    /**
     * Array positions follow the order of the puts, so id 7 with method "ping" gives
     * [7,"ping",{…},[…]].
     */
    override fun serialize(): String {
        return JSONArray().apply {
            put(requestId)
            put(method)
            put(meta)
            put(params)
        }.toString().terminateWith("\n")
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "RpcRequest(id=$requestId, method=$method, meta=$meta, params=$params)"
    }
}
