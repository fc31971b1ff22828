/*
 * Computes alignment offsets from biases between -1 and 1. The outer class turns a pair of biases
 * into a packed x and y offset, while Horizontal and Vertical apply one bias to a single span. The
 * x offset and Horizontal flip the sign of the bias for any direction other than left-to-right;
 * Vertical never does.
 */
package unnamed

/**
 * Alignment that positions the target by a [horizontalBias] and a [verticalBias]: -1 is the start
 * (or top), 0 the center and 1 the end (or bottom). The horizontal bias is mirrored for
 * right-to-left layouts.
 */
class BiasAlignment(
    val horizontalBias: Float,
    val verticalBias: Float
) : DimensionProvider {
    /**
     * Returns the (x, y) offset of content of size [outer] inside [inner], mirroring the
     * horizontal bias unless [layoutDirection] is left-to-right.
     */
    override fun computeOffset(outer: DimensionSize, inner: DimensionSize, layoutDirection: LayoutDirection): DimensionSize {
        val centerX = (inner.width - outer.width) / 2f
        val resolvedHorizontalBias = if (layoutDirection == LayoutDirection.Ltr) {
            horizontalBias
        } else {
            -1 * horizontalBias
        }
        // Example: inner width 100 and outer width 40 give centerX 30. Bias -1 yields 0, bias 0
        // yields 30 and bias 1 yields 60. In right-to-left, bias 1 becomes -1 and yields 0.
        val x = centerX * (1 + resolvedHorizontalBias)

        val centerY = (inner.height - outer.height) / 2f
        val y = centerY * (1 + verticalBias)
        return CompatUtils2.packIntPair(x.round(), y.round())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val obj = other as? BiasAlignment ?: return false
        // Float.compareTo makes NaN equal to NaN and -0.0 differ from 0.0, which keeps equals
        // consistent with the Float hash codes.
        if (horizontalBias.compareTo(obj.horizontalBias) != 0) return false
        if (verticalBias.compareTo(obj.verticalBias) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        return (horizontalBias.hashCode() * 31) + verticalBias.hashCode()
    }

    override fun toString(): String {
        return "BiasAlignment(horizontalBias=$horizontalBias, verticalBias=$verticalBias)"
    }

    class Horizontal(
        private val bias: Float
    ) : DimensionProvider.SpanFunction {

        override fun computeSpan(
            span: Int,
            layoutDirection: LayoutDirection
        ): Int {
            val relativeBias = if (layoutDirection == LayoutDirection.Ltr) {
                bias
            } else {
                -1 * bias
            }
            val resolvedBias = (1 + relativeBias)
            // Example: span 100 with bias 0.5 gives 100 / 2 * 1.5 = 75 in left-to-right, and 100 /
            // 2 * 0.5 = 25 when mirrored.
            return (span / 2f * resolvedBias).round()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            val obj = other as? Horizontal ?: return false
            return bias.compareTo(obj.bias) == 0
        }

        override fun hashCode(): Int {
            return bias.hashCode()
        }

        override fun toString(): String {
            return "Horizontal(bias=$bias)"
        }
    }

    class Vertical(private val bias: Float) : DimensionProvider.SpanSizeFunction {
        /**
         * Same formula as Horizontal but with no mirroring. For example, spanSize 80 with bias
         * -0.5 gives 40 * 0.5 = 20.
         */
        override fun computeSpanSize(spanSize: Int): Int = (spanSize / 2f * (1 + bias)).round()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            val obj = other as? Vertical ?: return false
            return bias.compareTo(obj.bias) == 0
        }

        override fun hashCode(): Int = bias.hashCode()

        override fun toString(): String = "Vertical(bias=$bias)"
    }
}
