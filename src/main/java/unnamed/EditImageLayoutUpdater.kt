/*
 * Applies new dimensions to an image editor: it stores the bitmap in the editor's model, then asks
 * each direct child view whose text tag is an ImageTextTag to update itself.
 */
package unnamed

import androidx.core.view.children
import com.opera.app.sports.R
import com.opera.hype.image.editor.EditImage

/**
 * Updates the image and text of an [EditImage] for new dimensions.
 */
class EditImageLayoutUpdater(private val editImage: EditImage) :
    (ImageDimensions) -> Unit {
    override fun invoke(imageDimensions: ImageDimensions) {
        editImage.model.bitmap.set(imageDimensions.bitmap)
        for (child in editImage.children) {
            // Children with no tag, or with a tag of another type, are left unchanged.
            child.getTag(R.id.hype_ie_text_tag)?.let { tag ->
                (tag as? ImageTextTag)?.updateView(imageDimensions)
            }
        }
    }
}
