/*
 * Speaks a JSON-array RPC protocol over a WebSocket transport. Construction attaches the frame
 * listener and then connects, so incoming frames go to dispatchFrame, which turns each into a
 * response or error message for messageHandler. Outgoing messages are serialized and passed to the
 * transport.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RpcSession(
    val transport: WebSocketTransport,
    val messageHandler: (RpcMessage) -> Unit,
) {
    init {
        transport.messageListener = { frame ->
            dispatchFrame(frame)
        }

        transport.onCloseCallback = {
        }

        transport.connect("wss://ws.rpc.example/", "oscore.v1")
    }

    // Frame layout: [id, success, meta, result or error object]
    @Throws(JSONException::class)
    fun dispatchFrame(array: JSONArray) {
        val id = array.getLong(0)
        val success = array.getBoolean(1)
        val meta: JSONObject = array.getJSONObject(2)
        // opt yields null when the fourth element is absent, while the get calls above throw
        // JSONException.
        val value: Any? = array.opt(3)

        if (success) {
            messageHandler(RpcResponse(id, meta, value))
        } else {
            // On failure the fourth element must be a JSON object, or the cast throws.
            val error = value as JSONObject
            // An unknown layer string maps to a null type instead of failing.
            val type = when (error.getString("layer")) {
                "method" -> RpcError.Layer.METHOD
                "remote-rpc" -> RpcError.Layer.REMOTE_RPC
                "local-rpc" -> RpcError.Layer.LOCAL_RPC
                else -> null
            }
            val errorInfo = RpcError(
                type,
                error.getString("message"),
                error.optString("domain", null),
                error.optString("code", null),
            )
            messageHandler(RpcErrorMessage(id, meta, errorInfo))
        }
    }

    fun sendMessage(rpcMessage: RpcMessage) {
        if (rpcMessage.id == 0L) {
            // messages without an id are not sent
            return
        }

        val message = rpcMessage.serialize()
        transport.send(message)
    }

    /**
     * Unlike sendMessage, requests are sent without checking their id.
     */
    fun sendRpcRequest(rpcRequest: RpcRequest) {
        val message = rpcRequest.serialize()
        transport.send(message)
    }
}
