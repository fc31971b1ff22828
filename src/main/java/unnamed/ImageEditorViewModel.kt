package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import android.view.Gravity
import com.opera.hype.image.editor.HypeColor
import com.opera.hype.image.editor.ImageEditorViewModel as EditorModel
import com.opera.hype.image.editor.TextColor
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The sidebar's model: the chosen colour, the selected layer (0 to 3), whether the colours are
 * inverted, and the text style of the font presets. SidebarController binds the buttons to it.
 */
class ImageEditorViewModel(private val context: Context) : ViewModel() {

    data class State(val color: Int, val selectedLayer: Int, val inverted: Boolean)

    val state = MutableStateFlow(
        State(ContextCompat.getColor(context, HypeColor.WHITE.colorRes), 0, false)
    )

    /** The text style the sidebar's font presets set. */
    val style = MutableStateFlow(
        EditorModel.TextState(TextColor.WHITE, false, Gravity.CENTER, TextFont.DEFAULT, false, null)
    )

    fun selectColor(color: HypeColor) {
        state.value = state.value.copy(color = ContextCompat.getColor(context, color.colorRes))
    }

    fun selectLayer(layer: Int) {
        state.value = state.value.copy(selectedLayer = layer)
    }

    fun select(layer: Int) = selectLayer(layer)
}
