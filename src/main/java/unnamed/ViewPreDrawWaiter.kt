/*
 * Resolves a view's layout size, returning at once when LayoutSizeCalculator.measureView gives
 * one. Otherwise it registers a pre-draw listener and suspends until the listener resumes the
 * continuation. On cancellation it hands the same observer and listener to
 * ViewPreDrawCancellation. Equality uses view and ready.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class ViewPreDrawWaiter<T : View>(
    override val view: T,
    override val ready: Boolean
) : LayoutView<T> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is ViewPreDrawWaiter<*> && view == other.view && ready == other.ready
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are the standard Java Boolean hash codes for true and false.
        return view.hashCode() * 31 + (if (ready) 1231 else 1237)
    }

    override suspend fun awaitPreDraw() = LayoutSizeCalculator.measureView(this)
        ?: suspendCancellableCoroutine<LayoutSize> { continuation: CancellableContinuation<LayoutSize> ->
            val viewTreeObserver: ViewTreeObserver = view.viewTreeObserver

            val preDrawListener = ViewPreDrawListener(this, viewTreeObserver, continuation)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            continuation.invokeOnCancellation(
                ViewPreDrawCancellation(this, viewTreeObserver, preDrawListener)
            )
        }
}
