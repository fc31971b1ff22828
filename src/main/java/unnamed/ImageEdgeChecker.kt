/*
 * Given image dimensions, sets two flags telling whether the touch point lies inside the editor
 * root view shrunk by the offset on both sides. For example, offset x 20 and view width 200 accept
 * touchX from 20 to 180 inclusive.
 */
package unnamed

import com.opera.hype.image.editor.EditImage

class ImageEdgeChecker(val image: EditImage, val withinHorizontal: MutableBooleanFlag, val touchX: Float, val withinVertical: MutableBooleanFlag, val touchY: Float) : (ImageDimensions) -> Unit {
    override fun invoke(it: ImageDimensions) {
        val x = it.offset.x
        val y = it.offset.y
        val view = image.binding.root
        withinHorizontal.value = touchX >= x && touchX <= view.width - x
        withinVertical.value = touchY >= y && touchY <= view.height - y
    }
}
