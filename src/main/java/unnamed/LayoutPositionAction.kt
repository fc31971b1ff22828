/*
 * Adapts a horizontal arrangement to a five-argument function, passing the arguments on in the
 * order arrange expects.
 */
package unnamed

class LayoutPositionAction(val action: Arrangement.Horizontal) : Lambda(5), ArrangementFunction {
    override fun invoke(totalSize: Int, size: IntArray, layoutDirection: LayoutDirection, density: Density, outPosition: IntArray) {
        action.arrange(totalSize, density, layoutDirection, size, outPosition)
    }
}
