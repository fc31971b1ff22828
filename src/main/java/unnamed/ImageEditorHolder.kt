/*
 * Holds an editor state and a bitmap for a view, and redraws the view when the bitmap changes.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View

import com.opera.hype.image.editor.EditorState

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ImageEditorHolder(private val view: View) {
    val editor = EditorState(emptyList())

    var bitmap: Bitmap? by BitmapObservable()

    private inner class BitmapObservable : ObservableProperty<Bitmap?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Bitmap?, newValue: Bitmap?) {
            // Reassigning an equal value skips the redraw request.
            if (oldValue == newValue) return
            view.invalidate()
        }
    }
}
