/*
 * Seeks the host's player to the fixed position; a null player throws.
 */
package unnamed

class SeekToPositionAction(val owner: NodeLayoutState, val position: Long) : () -> Unit {
  override fun invoke() {
    owner.host().player()!!.seekTo(position)
  }
}
