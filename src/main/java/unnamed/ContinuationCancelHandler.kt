/*
 * When invoked, reads the cancellation cause for job from the continuation and lets a reusable
 * continuation's dispatched delegate postpone it. Otherwise it cancels the continuation, calling
 * detachChild only when it is not reusable.
 */
package unnamed

internal class ContinuationCancelHandler(
    private val cancellableContinuation : CancellableContinuationImpl<*>
) : ez4() {

    override fun invoke(cause: Throwable?) {
        val continuation = cancellableContinuation
        val takenState = continuation.getContinuationCancellationCause(job)
        // A reusable continuation may postpone the cancellation instead
        if (continuation.isReusable()) {
            if ((continuation.delegate as DispatchedContinuation<*>).postponeCancellation(takenState)) {
                return
            }
        }
        continuation.cancel(takenState)
        if (!continuation.isReusable()) {
            continuation.detachChild()
        }
    }
}
