/*
 * Downloads a page with a GET through OkHttp, turning the callback-based enqueue into a suspending
 * call bounded by a four-second timeout. Network failures and timeouts are logged and become null,
 * while other exceptions propagate. A returned Response is still open, so the caller must close
 * it.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

public class HtmlFetcher(internal val callFactory: Call.Factory, val dispatcherProvider: DispatcherProvider) {
    public suspend fun fetchHtml(url: String): Response? {
        val response = try {
            val httpRequest = Request.Builder().url(url).method("GET", null).build()
            withTimeout(requestTimeoutInMilliseconds) {
                // Only creating the Call runs on the IO dispatcher; the request itself runs on
                // OkHttp's own threads through enqueue.
                val call = withContext(dispatcherProvider.io()) {
                    callFactory.newCall(httpRequest)
                }
                suspendCancellableCoroutine<Response> { continuation ->
                    continuation.invokeOnCancellation { call.cancel() }
                    call.enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            continuation.resumeWithException(e)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            // If the coroutine was already cancelled when the response arrives,
                            // this lambda closes the response so its body is not leaked.
                            continuation.resume(response) { response.close() }
                        }
                    })
                }
            }
        } catch (e: IOException) {
            Logger.tag("HtmlFetcher").error(e, "Couldn't download html")
            null
        } catch (e: TimeoutCancellationException) {
            Logger.tag("HtmlFetcher").error(e, "Request took more than $requestTimeoutInMilliseconds ms")
            null
        }

        return response
    }

    private companion object {
        private const val requestTimeoutInMilliseconds = 4000L
    }
}
