/*
 * Applied to a composition, this drops the scope's tracked instances whose recorded value differs
 * from groupIndex. It compacts the keys and values arrays in place and unregisters each dropped
 * instance from the composition's observations. It runs only while the scope still sits at
 * groupIndex, still tracks this same map, and the composition is a CompositionImpl.
 */
package unnamed

class RemoveInstancesFromScope(
    val scope: RecomposeScopeImpl,
    val groupIndex: Int,
    val instances: IdentityArrayIntMap
) : Function1<Composition, Unit> {
    override fun invoke(composition: Composition) {
        if (scope.index == groupIndex && instances == scope.trackedInstances && composition is CompositionImpl) {
            val keys = instances.keys
            val values = instances.values
            val size = instances.size

            // Write cursor for kept entries, so survivors keep their order without a second array.
            var destination = 0
            for (source in 0 until size) {
                val instance = keys[source] as Any
                val sourceValue = values[source]
                var remove = false
                if (sourceValue != groupIndex) {
                    remove = true
                    composition.observations.remove(instance, scope)

                    if (instance is DerivedState<*>) {
                        // A derived state's scope entry is removed only when no scope observes it
                        // any longer.
                        if (!composition.observations.contains(instance)) {
                            composition.derivedStates.removeScope(instance)
                        }

                        scope.dependencies?.let {
                            it.remove(instance)
                            // An emptied dependency set is replaced by null.
                            if (it.size == 0) {
                                scope.dependencies = null
                            }
                        }
                    }
                }

                if (!remove) {
                    if (destination != source) {
                        keys[destination] = instance
                        values[destination] = sourceValue
                    }
                    destination++
                }
            }

            // Clears the trailing keys: values [g, x, g, y] keep entries 0 and 2, so destination
            // becomes 2, keys 2 and 3 are nulled, and size becomes 2.
            for (index in destination until size) {
                keys[index] = null
            }
            instances.size = destination

            if (destination == 0) {
                scope.trackedInstances = null
            }
        }
    }
}
