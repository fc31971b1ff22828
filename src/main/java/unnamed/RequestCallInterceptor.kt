package unnamed

import java.io.IOException
import java.net.ProtocolException

/**
 * This is the last interceptor in the chain. It makes a network call to the server.
 */
class RequestCallInterceptor(private val forWebSocket: Boolean) : RequestSource {
    override fun provide(chain: InterceptorChain): HttpResponse {
        // The exchange must already be set on the chain; a null one throws here.
        val exchange = chain.exchange!!
        val codec = exchange.codec
        val call = exchange.call
        val connection = exchange.connection
        val request = chain.request
        val requestBody = request.body
        var responseBuilder: HttpResponse.Builder? = null
        var sendRequestException: IOException? = null
        val sentRequestMillis = System.currentTimeMillis()
        try {
            exchange.writeRequestHeaders(request)
            if (HttpMethods.permitsRequestBody(request.method) && requestBody != null) {
                // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
                // Continue" response before transmitting the request body. If we don't get that, return
                // what we did get (such as a 4xx response) without ever transmitting the request body.
                if (StringUtils3.textEquals("100-continue", request.header("Expect"))) {
                    try {
                        codec.flushRequest()
                    } catch (e: IOException) {
                        // Failures are recorded on the exchange before rethrowing so the outer
                        // catch can tell them from unrecorded errors.
                        exchange.trackFailure(e)
                        throw e
                    }
                    responseBuilder = exchange.readResponseHeaders(true)
                }
                if (responseBuilder == null) {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    exchange.isDuplex = false
                    val contentLength = requestBody.contentLength()
                    val rawRequestBody = codec.createRequestBody(request, contentLength)
                    val bufferedRequestBody = SinkBuffers.buffer(
                        exchange.RequestBodySink(rawRequestBody, contentLength)
                    )
                    requestBody.writeTo(bufferedRequestBody)
                    bufferedRequestBody.close()
                } else {
                    // The body was never sent, yet the request side is marked done so the call can
                    // go on to read the response.
                    call.messageDone(exchange, true, false, null)
                    if (connection.http2Connection == null) {
                        // The request body was not sent, so a non-multiplexed connection is not reused.
                        codec.connection().noNewExchanges()
                    }
                }
            } else {
                call.messageDone(exchange, true, false, null)
            }
            try {
                codec.finishRequest()
            } catch (e: IOException) {
                exchange.trackFailure(e)
                throw e
            }
        } catch (e: IOException) {
            // Shutdown errors and errors not recorded on the exchange propagate at once. A
            // recorded send error is held so a response the server already sent can still be read.
            if (e is ConnectionShutdownIOException) {
                throw e
            }
            if (!exchange.hasFailure) {
                throw e
            }
            sendRequestException = e
        }

        try {
            // A final response read while waiting for 100-continue is reused instead of reading
            // the headers again. Otherwise the read must yield a builder or this throws.
            var response: HttpResponse.Builder = responseBuilder ?: exchange.readResponseHeaders(false)!!
            response.request = request
            response.handshake = connection.handshake
            response.sentRequestAtMillis = sentRequestMillis
            response.receivedResponseAtMillis = System.currentTimeMillis()
            var res: HttpResponse = response.build()
            var code = res.code
            // Only one extra read is made. 101 is left out because it is a protocol switch, and a
            // second informational response is returned unchanged.
            if (code == 100 || code in 102..199) {
                // Server sent an informational response even though we did not request one. Try again
                // to read the actual response status.
                response = exchange.readResponseHeaders(false)!!
                response.request = request
                response.handshake = connection.handshake
                response.sentRequestAtMillis = sentRequestMillis
                response.receivedResponseAtMillis = System.currentTimeMillis()
                res = response.build()
                code = res.code
            }

            // Only WebSocket calls treat 101 as final; any other call opens the normal response
            // body.
            if (forWebSocket && code == 101) {
                // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
                val builder = res.newBuilder()
                builder.body = ArrayBounds.EMPTY_RESPONSE
                res = builder.build()
            } else {
                val builder = res.newBuilder()
                builder.body = exchange.openResponseBody(res)
                res = builder.build()
            }

            // "Connection: close" on either the request or the response stops this connection
            // taking new exchanges.
            if (StringUtils3.textEquals("close", res.request.header("Connection")) ||
                StringUtils3.textEquals("close", HttpResponse.header(res, "Connection"))
            ) {
                codec.connection().noNewExchanges()
            }

            // 204 and 205 must not carry a body. An unknown length, reported as -1, or a missing
            // body passes.
            if (code == 204 || code == 205) {
                if ((res.body?.contentLength() ?: -1L) > 0L) {
                    throw ProtocolException(
                        "HTTP $code had non-zero Content-Length: ${res.body?.contentLength()}"
                    )
                }
            }
            return res
        } catch (e: IOException) {
            // The send error takes priority; the read error is attached to it as suppressed.
            if (sendRequestException != null) {
                sendRequestException.addSuppressed(e)
                throw sendRequestException
            }
            throw e
        }
    }
}
