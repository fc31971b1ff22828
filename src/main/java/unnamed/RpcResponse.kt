/*
 * A successful RPC reply that serializes to one newline-terminated JSON array holding id, true,
 * meta and, when present, value.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

internal class RpcResponse(
    override val id: Long,
    val meta: JSONObject,
    val value: Any?
) : RpcMessage(id) {

    val success = true

    override fun serialize(): String {
        val array = JSONArray()
        array.put(id)
        array.put(success)
        array.put(meta)
        // A null value is left out, so the array has three elements. For example, id 7 with meta
        // {} and value "pong" gives [7,true,{},"pong"] followed by a newline.
        if (value != null) {
            array.put(value)
        }
        return array.toString() + "\n"
    }

    /**
     * Equality and hashing are left to RpcMessage.
     */
    override fun equals(other: Any?): Boolean = super.equals(other)

    override fun hashCode(): Int = super.hashCode()

    override fun toString(): String = "RpcResponse(id=$id, success=$success, meta=$meta, value=$value)"
}
