/*
 * Placement block that places each stored child through the scope, in list order.
 */
package unnamed

class MultiChildLayoutBlock(val children: List<Placeable>) : Function1<Placeable.PlacementScope, Unit> {
        override fun invoke(layout: Placeable.PlacementScope) {
            children.forEach { layout.place(it) }
        }
    }
