/*
 * Handles the keyboard's Done and Next actions while text boxes on an image are edited. Both
 * actions commit the current text and report the event as handled. Next also moves the selection
 * to the following text box.
 */
package unnamed

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.opera.hype.image.editor.EditImage

class EditImageEditorActionListener(val editImage: EditImage) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        var eventHandled = false
        val isEnterPressed = (i == EditorInfo.IME_ACTION_DONE)
        val isTabPressed = (i == EditorInfo.IME_ACTION_NEXT)
        if (isEnterPressed || isTabPressed) {
            val currentTextBox = editImage.selectedTextBox
            editImage.updateControls(
                updateText = true,
                updateDetails = false
            )
            if (isTabPressed && currentTextBox != null) {
                // select next text box
                val HYPEs = editImage.textBoxes.toList()
                val index = HYPEs.indexOf(currentTextBox)
                // The last box has no successor, so Next there leaves the selection as it is. So
                // does a box missing from the list, whose index is -1.
                if (index in 0 until HYPEs.size - 1) {
                    editImage.selectTextBox(HYPEs[index + 1], true)
                }
            }
            eventHandled = true
        }
        return eventHandled
    }

}
