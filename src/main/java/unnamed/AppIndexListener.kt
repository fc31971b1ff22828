/*
 * When the index request completes, passes APP_EVENTS, the indexer tag and a fixed message to
 * n.a.a; the response goes unused.
 */
package unnamed

import com.facebook.internal.n

class AppIndexListener: ServerRequest.ResponseCallback {
    public override fun onCompleted(it: NetworkResponse) {
        n.a.a(LoggingBehavior.APP_EVENTS, AppIndexer.getTag(), "App index sent to FB!")
    }
}
