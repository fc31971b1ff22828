/*
 * Tracks the current RequestDisposable for one view and reacts to the view's attach and detach
 * events. Attaching restarts the delegate's image request and sets restarted, so the next
 * updateRequest on the main thread reuses the current disposable. Detaching cancels the delegate's
 * job and removes both it and its target from the lifecycle.
 */
package unnamed

import android.os.Looper
import android.view.View

class ViewRequestManager(val view: View) : View.OnAttachStateChangeListener {

    var request: RequestDisposable? = null

    var job: RequestJob? = null

    var delegate: ViewRequestDelegate? = null

    var restarted = false

    @Synchronized
    fun updateRequest(deferred: DeferredResult): RequestDisposable {
        val current = request
        // a restart on the main thread keeps the current request and only swaps its job
        if (current != null && Looper.myLooper() == Looper.getMainLooper() && restarted) {
            restarted = false
            current.job = deferred
            return current
        }

        // Otherwise, any stored job is cancelled before a fresh disposable replaces request.
        job?.cancel(null)
        job = null

        val new = RequestDisposable(view, deferred)
        request = new
        return new
    }

    override fun onViewAttachedToWindow(v: View) {
        val delegate = delegate ?: return
        restarted = true
        delegate.loader.restart(delegate.imageRequest)
    }

    override fun onViewDetachedFromWindow(v: View) {
        val delegate = delegate ?: return
        delegate.job.cancel(null)
        val target = delegate.target
        val lifecycle = delegate.lifecycle
        if (target is StateObserver) {
            lifecycle.removeObserver(target)
        }
        lifecycle.removeObserver(delegate)
    }
}
