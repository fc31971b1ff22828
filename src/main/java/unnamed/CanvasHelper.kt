package unnamed

class CanvasHelper(
    private val drawScope: pe2,
) {
    fun drawPath(path: tm, value: Int) {
        drawScope.n().a(path, value)
    }

    /**
     * Shrinks the drawing area by the given insets and moves the origin to ([left], [top]).
     *
     * @param left the inset from the left side
     * @param top the inset from the top side
     * @param right the inset from the right side
     * @param bottom the inset from the bottom side
     */
    fun clipRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
    ) {
        val canvas = drawScope.n()
        // The new size is the current size minus both insets on each axis; a width of 100 with
        // left 10 and right 20 gives 70.
        val size = iv8.a(gv8.c(drawScope.l()) - (right + left), gv8.b(drawScope.l()) - (bottom + top))
        // Insets larger than the current size fail here with IllegalArgumentException before the
        // size or origin is changed.
        require(gv8.c(size) >= 0.0f && gv8.b(size) >= 0.0f) {
            "Width and height must be greater than or equal to zero"
        }
        drawScope.m(size)
        // The origin moves only after the size shrinks, so drawing at (0, 0) lands at the inset
        // corner.
        canvas.m(left, top)
    }

    /** Calls the canvas transform with the origin moved to the packed offset [matrix]. */
    fun transformAround(matrix: Long) {
        val canvas = drawScope.n()
        canvas.m(mt6.b(matrix), mt6.c(matrix))
        canvas.k()
        // Translating back by the negated offset restores the origin, so later drawing is not
        // shifted.
        canvas.m(-mt6.b(matrix), -mt6.c(matrix))
    }

    fun concatMatrix(skiaMatrix: FloatArray) {
        val canvas = drawScope.n()
        canvas.i(skiaMatrix)
    }

    /**
     * Move the canvas position by the specified amount on the x and y axes.
     *
     * @param dx The amount of pixels to move in the horizontal axis to offset the content of the
     *   canvas during painting
     * @param dy The amount of pixels to move in the vertical axis to offset the content of the
     *   canvas during painting
     */
    fun translate(dx: Float, dy: Float) {
        val canvas = drawScope.n()
        this.drawScope.run { canvas.m(dx, dy) }
    }
}
