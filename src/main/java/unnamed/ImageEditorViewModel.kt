package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.opera.hype.image.editor.HypeColor
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The sidebar's model: the chosen colour, the selected layer (0 to 3) and whether the colours are
 * inverted. SidebarController binds the buttons to it.
 */
class ImageEditorViewModel(private val context: Context) : ViewModel() {

    data class State(val color: Int, val selectedLayer: Int, val inverted: Boolean)

    val state = MutableStateFlow(
        State(ContextCompat.getColor(context, HypeColor.WHITE.colorRes), 0, false)
    )

    fun selectColor(color: HypeColor) {
        state.value = state.value.copy(color = ContextCompat.getColor(context, color.colorRes))
    }

    fun selectLayer(layer: Int) {
        state.value = state.value.copy(selectedLayer = layer)
    }

    fun select(layer: Int) = selectLayer(layer)
}
