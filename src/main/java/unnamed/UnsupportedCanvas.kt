/*
 * Satisfies the Canvas2 interface while failing on use: every drawing, clipping, transform, state
 * and lifecycle call throws UnsupportedOperationException. The FloatRect overloads of drawRect and
 * clipRect unpack the rectangle into its four edges and delegate to the float overloads, so they
 * throw the same way.
 */
package unnamed

// Canvas that supports no drawing operation.
class UnsupportedCanvas : Canvas2 {
    override fun clipPath(path: ClipPath, op: Int) = throw UnsupportedOperationException()
    override fun drawPath(path: DrawPath, paint: Paint3) = throw UnsupportedOperationException()
    override fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: Paint3) =
        throw UnsupportedOperationException()
    /**
     * save and restore both throw, so no save/restore nesting is ever tracked.
     */
    override fun save() = throw UnsupportedOperationException()
    override fun drawRect(rect: FloatRect, paint: Paint3) = drawRect(rect.left, rect.top, rect.right, rect.bottom, paint)
    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint3) = throw UnsupportedOperationException()
    override fun restore() = throw UnsupportedOperationException()
    override fun clipRect(rect: FloatRect, op: Int) = clipRect(rect.left, rect.top, rect.right, rect.bottom, op)
    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, op: Int) = throw UnsupportedOperationException()
    override fun concat(matrix: FloatArray) = throw UnsupportedOperationException()
    override fun drawOval(bounds: FloatRect, paint: LayerPaint) = throw UnsupportedOperationException()
    override fun flush() = throw UnsupportedOperationException()
    override fun translate(dx: Float, dy: Float) = throw UnsupportedOperationException()
    override fun reset() = throw UnsupportedOperationException()
    /**
     * The call throws before any of the packed Long offsets or sizes are read.
     */
    override fun drawImageRect(
        image: Dimensioned,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: Paint3
    ) = throw UnsupportedOperationException()

    /**
     * release also throws, so disposing of this canvas through a shared cleanup path raises an
     * exception as well.
     */
    override fun release() = throw UnsupportedOperationException()
}
