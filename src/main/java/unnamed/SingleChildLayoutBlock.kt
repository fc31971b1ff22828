/*
 * Placement block that places its one stored child through the scope.
 */
package unnamed

class SingleChildLayoutBlock(val child: Placeable) : Function1<Placeable.PlacementScope, Unit> {
        override fun invoke(layout: Placeable.PlacementScope) {
            layout.place(child)
        }
    }
