/*
 * Runs transform for each upstream value after cancelling the previous value's run, so only the
 * newest value's transform stays active.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class TransformLatestFlow<T, R>(
  public val transform: suspend (FlowCollector<R>, value: T) -> Unit,
  flow: Flow3<T>,
  context: CoroutineContext,
  capacity: Int,
  onBufferOverflow: BufferOverflow
) : TransformFlow<T, R>(capacity, context, onBufferOverflow, flow) {
  /**
   * Fusion builds a copy with the same transform and upstream but new buffer settings.
   */
  override fun create(
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
  ): ChannelFlow<R> =
    TransformLatestFlow(transform, upstream, context, capacity, onBufferOverflow)

  override suspend fun collectInternal(collector: FlowCollector<R>) = coroutineScope {
    val outerScope = this
    var previousFlow: Job? = null
    upstream.collect { value ->
      // Cancel the transform still running for the previous value before starting the next one
      previousFlow?.let {
        it.cancel(ChildCancelledException("Child of the scoped flow was cancelled"))
        // Joining waits until the cancelled run finishes, so two transforms never emit at once.
        it.join()
      }
      // UNDISPATCHED runs transform at once in this thread up to its first suspension.
      previousFlow = outerScope.launch(start = CoroutineStart.UNDISPATCHED) {
        transform(collector, value)
      }
    }
  }
}
