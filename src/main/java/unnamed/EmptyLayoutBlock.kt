/*
 * Placement block that places nothing, for layouts with no children.
 */
package unnamed

object EmptyLayoutBlock : Function1<Placeable.PlacementScope, Unit> {
        override fun invoke(layout: Placeable.PlacementScope) {
            // nothing to do
        }
    }
