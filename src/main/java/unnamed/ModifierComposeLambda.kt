/*
 * Node update step that sets the modifier produced by androidx.compose.ui.c.b on the node, then
 * sets the composite key hash.
 */
package unnamed

/**
 * Sets the materialized modifier and the composite key hash on the node being updated.
 */
class ModifierComposeLambda(
    val modifier: androidx.compose.ui.e
) : LambdaBase(3), TriFunction<SkippableUpdater<*>, Composer, Int, Unit> {
    override fun apply(updater: SkippableUpdater<*>, composer: Composer, changed: Int) {
        val updaterComposer = updater.composer
        val compositeKeyHash = composer.getCompoundKeyHash()
        val materialized = androidx.compose.ui.c.b(composer, modifier)

        // Wraps both updates in one replaceable group so they share group bookkeeping.
        updaterComposer.startReplaceableGroup(509942095)
        Updaters.set(updaterComposer, materialized, ComposeNode.Setters.setModifier)
        val setCompositeKeyHash = ComposeNode.Setters.setCompositeKeyHash
        // The key hash is reapplied only on insertion or when it differs from the remembered
        // value, which avoids redundant sets on recomposition.
        if (updaterComposer.isInserting() || updaterComposer.rememberedValue() != compositeKeyHash) {
            updaterComposer.updateRememberedValue(compositeKeyHash)
            updaterComposer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        updaterComposer.endReplaceableGroup()
    }
}
