package unnamed

import android.view.View
import com.opera.hype.image.editor.TextBoxModel

/** A text box of the image editor: the frame view around its text and the box's model. */
class TextBox(val frameView: View, val model: TextBoxModel)
