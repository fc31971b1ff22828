package unnamed

import android.content.Context
import com.opera.hype.image.editor.TextBoxEditText

/** Makes the typeface setters of the editor's text boxes; fonts are the system's families. */
class ControllerBuilder(@Suppress("UNUSED_PARAMETER") context: Context) : TypefaceSetter.Factory {

    override fun create(view: TextBoxEditText): TypefaceSetter = TypefaceSetter.ViewSetter(view)
}
