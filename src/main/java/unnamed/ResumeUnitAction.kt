/*
 * A callback that offers Unit to the wrapped continuation, whatever argument it receives.
 */
package unnamed

class ResumeUnitAction(@JvmField val continuation: ChannelDefaults<Unit>) : (Any) -> Unit {
    override fun invoke(it: Any) {
        continuation.offer(Unit)
    }
}
