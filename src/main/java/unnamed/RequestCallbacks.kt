/*
 * Holds the callbacks for one request until its result arrives. Callbacks added before complete
 * are queued and run in order by complete. Callbacks added afterwards run at once with the stored
 * id and result. An exception from one callback is logged and does not stop the others.
 */
package unnamed

import com.opera.hype.net.Result as RequestResult

class RequestCallbacks<R> {

    val callbacks = ArrayList<(Long, RequestResult<R>) -> Unit>()
    var requestId: Long = 0
    var result: RequestResult<R>? = null

    fun addCallback(callback: (Long, RequestResult<R>) -> Unit) {
        val result = result
        if (result != null) {
            callback(requestId, result)
        } else {
            callbacks.add(callback)
        }
    }

    fun complete(requestId: Long, result: RequestResult<R>) {
        this.requestId = requestId
        this.result = result
        for (callback in callbacks) {
            try {
                callback(requestId, result)
            } catch (exception: Exception) {
                Logger.forTag("Net/Request").e(null, "Unexpected exception from the callback: $exception")
            }
        }
        callbacks.clear()
    }
}
