/*
 * Ties text-box selection to focus. Gaining focus selects this box, and losing it deselects only
 * if this box is still the selected one.
 */
package unnamed

import android.view.View

import com.opera.hype.image.editor.EditImage

class EditImageFocusListener(
        private val editImage: EditImage,
        private val box: TextBoxController
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            editImage.selectTextBox(box, false)
        } else if (editImage.selectedTextBox === box) {
            editImage.deselectTextBox(true, false)
        }
    }
}
