package unnamed

import androidx.fragment.app.Fragment
import com.opera.hype.image.editor.TextBoxEditText
import kotlinx.coroutines.CoroutineScope

/**
 * Gives each text box of the fragment's editor a setter that applies the chosen style and font.
 * The fonts are the system's families, so nothing is loaded in [scope].
 */
class TypefaceSetterFactory(
    @Suppress("UNUSED_PARAMETER") fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
) : TypefaceSetter.Factory {

    override fun create(view: TextBoxEditText): TypefaceSetter = TypefaceSetter.ViewSetter(view)
}
