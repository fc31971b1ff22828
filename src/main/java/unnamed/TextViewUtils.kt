package unnamed

import android.widget.TextView
import androidx.core.graphics.ColorUtils

object TextViewUtils {

    /**
     * Tints the parts of [textView] that do not follow its text colour: links take [color], and
     * the selection highlight takes [color] at 1/[highlightAlphaDivisor] of full opacity.
     */
    @JvmStatic
    fun applyTint(textView: TextView, color: Int, highlightAlphaDivisor: Int) {
        textView.setLinkTextColor(color)
        textView.highlightColor = ColorUtils.setAlphaComponent(color, 255 / highlightAlphaDivisor)
    }
}
