/*
 * Creates an RpcSession that sends its messages over a new WebSocketTransport on the given OkHttp
 * client.
 */
package unnamed

import okhttp3.OkHttpClient

internal class WebSocketFactory : ResultProvider {
    override fun provide(okHttpClient: OkHttpClient, messageHandler: (RpcMessage) -> Unit): RpcSession {
        return RpcSession(WebSocketTransport(okHttpClient), messageHandler)
    }
}
