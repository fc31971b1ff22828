package unnamed

import android.graphics.Typeface
import android.widget.TextView
import com.opera.hype.image.editor.TextBoxEditText

/** Applies a style and a font (by family name; null = the default font) to a text view. */
interface TypefaceSetter {
    fun applyTypeface(style: Int, fontName: String?)

    /** Makes the setter for a text box of the editor. */
    fun interface Factory {
        fun create(view: TextBoxEditText): TypefaceSetter
    }

    /** Takes the font from the system's families; a name it lacks falls back to the default. */
    class ViewSetter(private val view: TextView) : TypefaceSetter {
        override fun applyTypeface(style: Int, fontName: String?) {
            val typeface = if (fontName == null) Typeface.defaultFromStyle(style) else Typeface.create(fontName, style)
            view.setTypeface(typeface, style)
        }
    }
}
