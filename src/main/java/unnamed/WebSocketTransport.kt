/*
 * Wraps one OkHttp web socket, opened with the given subprotocol. Each text frame is split at
 * newlines, blank pieces are skipped, and each remaining piece is parsed as a JSONArray and handed
 * to messageListener. Both a normal close and a failure call onCloseCallback.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray

/**
 * The socket under an RpcSession: one OkHttp web socket whose text frames carry
 * newline-terminated JSON arrays.
 */
class WebSocketTransport(private val client: OkHttpClient) {

    var messageListener: (JSONArray) -> Unit = {}
    var onCloseCallback: () -> Unit = {}

    private var socket: WebSocket? = null

    fun connect(url: String, protocol: String) {
        val request = Request.Builder()
            .url(url)
            .header("Sec-WebSocket-Protocol", protocol)
            .build()
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // A frame "[1]\n[2]\n" gives two calls, one per array.
                text.split('\n').filter { it.isNotBlank() }.forEach { messageListener(JSONArray(it)) }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                onCloseCallback()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                onCloseCallback()
            }
        })
    }

    /**
     * False before connect has been called.
     */
    fun send(message: String): Boolean = socket?.send(message) ?: false
}
