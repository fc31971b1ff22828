/*
 * Joins a callback-style HTTP request to a suspended coroutine, resuming it with the response or
 * with the IOException.
 */
package unnamed

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

class ContinuationCallback(
        private val continuation: CancellableContinuation<HttpResponse>
) : RequestCallback {

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        continuation.resume(response)
    }

    override fun onFailure(call: HttpCall, exception: IOException) {
        // After cancellation, a failure is dropped rather than resuming the continuation.
        if (continuation.isCancelled) return

        continuation.resumeWithException(exception)
    }
}
