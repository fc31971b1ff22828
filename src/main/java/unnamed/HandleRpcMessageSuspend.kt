/*
 * Routes an incoming RPC message by its type. Requests go to handleRequest, a "pong" response
 * calls i(null) on any pingTimer and then onPongReceived, other responses are ignored, and errors
 * are dispatched as text.
 */
package unnamed

private suspend fun FootballDataObserver.handleRpcMessage(message: RpcMessage) {
    when (message) {
        is RpcRequest -> {
            handleRequest(message)
        }
        is RpcResponse -> {
            if (message.value == "pong") {
                pingTimer?.i(null)
                onPongReceived()
            }
        }
        is RpcErrorMessage -> dispatch(ObserverMessage(message.error.toString()))
    }
}
