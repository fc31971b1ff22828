/*
 * Arranges positions by passing density, total size, child sizes and the output array to
 * arrangement.b, ignoring layout direction.
 */
package unnamed

class ArrangeFunction : ArrangementFunction {
    override fun invoke(totalSize: Int, size: IntArray, layoutDirection: LayoutDirection, density: Density, outPosition: IntArray) {
        arrangement.b(density, totalSize, size, outPosition)
    }

    private val arrangement = sx.b
}
