/*
 * Bundles movable content with its key, slot table, anchor and locals; only invalidations can be
 * reassigned.
 */
package unnamed

class ContentSnapshot(
    val content: MovableContent<Any?>,
    val key: Any?,
    val composition: AnimationCallbacks,
    val slotTable: SlotTable,
    val anchor: Anchor,
    var invalidations: List<Pair<RecomposeScopeImpl, Function0Ref<Any>>>,
    val locals: LocalsMap
)
