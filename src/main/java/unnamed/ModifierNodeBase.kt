/*
 * Base modifier node that records its latest layout coordinates, reads locals through
 * LocalConsumerDefaults, ignores remeasure and returns LocalMaps.EMPTY as its default alignment.
 */
package unnamed

abstract class ModifierNodeBase : androidx.compose.ui.Modifier.Node(), LocalProviderNode, LayoutAwareNode, ModifierNode {
    /**
     * Stays null until the first coordinate change arrives.
     */
    var coordinates: LayoutCoordinates? = null

    val delegatedNode = ModifierNodeDelegate(this)

    final override fun measure(key: LocalKey): Any? {
        return LocalConsumerDefaults.read(this, key)
    }

    final override fun onRemeasured(size: Long) {}

    final override fun onCoordinatesChanged(coordinates: NodeCoordinator) {
        this.coordinates = coordinates
    }

    final override fun getDefaultAlignment(): BaseConfig {
        return LocalMaps.EMPTY
    }
}
