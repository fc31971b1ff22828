/*
 * Ties the node's membership in its requester's list to attachment, and only requesters of the
 * Impl type keep such a list.
 */
package unnamed

// Node that registers itself with its requester while attached.
class BringIntoViewRequesterNode : ModifierNodeBase() {
    /**
     * This must be assigned before attach, because reading it unset throws.
     */
    lateinit var requester: BringIntoViewRequester
    override fun onAttach() {
        val newRequester = requester
        // Removing first means a repeated attach leaves one entry, not two.
        requester.let {
            if (it is BringIntoViewRequesterImpl) {
                it.requesters.remove(this)
            }
        }
        if (newRequester is BringIntoViewRequesterImpl) {
            newRequester.requesters.add(this)
        }
        requester = newRequester
    }

    override fun onDetach() {
        requester.let {
            if (it is BringIntoViewRequesterImpl) {
                it.requesters.remove(this)
            }
        }
    }
}
