package unnamed

// Runs every child change in order; a positive anchor location offsets the applier first.
class ChildCompositionBlock(
    val scope: Anchor,
    val children:
    ArrayList<TriFunction<NodeApplier<*>, SlotStorage, RememberManager, Unit>>
) : TriFunction<NodeApplier<*>, SlotStorage, RememberManager, Unit> {
    override fun apply(applier: NodeApplier<*>, slots: SlotStorage, rememberManager: RememberManager) {

        // Read once, so every child gets the same offset even if the anchor moves during the loop.
        val location = scope.location
        // A location of zero or less passes the caller's applier through unwrapped.
        val effectiveApplier = if (location > 0) {
            OffsetNodeApplier(applier, location)
        } else {
            applier
        }

        for (i in children.indices) {
            children[i].apply(effectiveApplier, slots, rememberManager)
        }
    }
}
