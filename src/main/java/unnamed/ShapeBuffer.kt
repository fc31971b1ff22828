/*
 * A float buffer sized to a shape, whose length is the product of its dimensions; for example,
 * shape [2, 3, 4] gives 24 floats. Reassigning shape or size later does not resize data, and an
 * empty shape throws.
 */
package unnamed

class ShapeBuffer(
    shape: IntArray
) {
    var data: FloatArray
    public var shape: IntArray = shape
    public var size: Int = ShapeReducer.product(shape)

    init {
        data = FloatArray(size)
    }

    object ShapeReducer {
        @JvmStatic
        fun product(shape: IntArray): Int {
            if (shape.isEmpty()) throw UnsupportedOperationException("Empty array can't be reduced.")
            var acc = shape.get(index = 0)
            for (i in 1 until shape.size) acc = acc * shape.get(i)
            return acc
        }
    }
}
