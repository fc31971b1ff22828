/*
 * Holds a colour for a view and redraws the view only when the colour changes.
 */
package unnamed

import android.graphics.Color
import android.view.View
import com.opera.hype.image.editor.PathObject
import kotlin.properties.Delegates.observable

class ViewColorHolder(
    private val view: View,
) {
    var color: Int by observable(initialValue = Color.WHITE) { _, old, new ->
        if (old != new) {
            view.invalidate()
        }
    }

    /**
     * Takes the colour's value at construction, which is white, so later changes to color don't
     * reach it.
     */
    internal val imageEditor: PathObject = PathObject(
        color = color,
        emptyList(),
    )
}
