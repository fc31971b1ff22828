package unnamed

internal class WebSocketFactory : ResultProvider {
    override fun provide(okHttpClient: wt6, messageHandler: MessageHandler): RpcSession {
        // Each call builds a fresh transport and session on the client.
        return RpcSession(WebSocketTransport(okHttpClient), messageHandler)
    }
}
