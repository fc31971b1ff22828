/*
 * Broadcasts Listener interactions to shared-flow collectors through a 16-slot buffer that drops
 * the oldest entry when full.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class InteractionChannel : ContentLoader {
  override val events =
    MutableSharedFlow<Listener>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  override suspend fun fetchAsync(interaction: Listener) {
    events.emit(interaction)
  }

  /**
   * With DROP_OLDEST overflow, tryEmit never fails for lack of space.
   */
  override fun canHandle(interaction: Listener): Boolean {
    return events.tryEmit(interaction)
  }
}
