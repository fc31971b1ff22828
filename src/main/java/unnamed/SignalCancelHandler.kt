/*
 * When invoked, it ignores the throwable it receives, cancels the signal if one was given, and
 * then calls i(null) on continuation.
 */
package unnamed

import android.os.CancellationSignal

internal class SignalCancelHandler(
    private val signal: CancellationSignal?,
    private val continuation: cz4
) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        signal?.cancel()
        continuation.i(null)
    }
}
