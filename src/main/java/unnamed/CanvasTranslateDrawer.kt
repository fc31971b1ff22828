/*
 * Runs a draw block with the canvas shifted by the state's offset, then undoes the shift.
 */
package unnamed

import android.graphics.Canvas

class CanvasTranslateDrawer(
    val canvas: Canvas,
    val drawBlock: Function2<Canvas, ImageDimensions, Unit>
) : LambdaBase(1), Function1<ImageDimensions, Unit> {
    override fun invoke(state: ImageDimensions) {
        // Restoring to this saved count undoes the translation, along with any saves the block
        // leaves open, so later drawing is not shifted.
        val save = canvas.save()
        val a = state.offset
        // For example, offset (10, 20) puts the block's origin at canvas pixel (10, 20).
        canvas.translate(a.x.toFloat(), a.y.toFloat())
        drawBlock.invoke(canvas, state)
        canvas.restoreToCount(save)
    }
}
