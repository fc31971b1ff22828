package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** The views of the image editor's sidebar: the colour swatches, the four layer buttons and the font presets button. */
class ImageEditorBinding(
    private val rootView: View,
    val sidebar: ViewGroup,
    val firstButton: ImageView,
    val secondButton: ImageView,
    val thirdButton: ImageView,
    val fourthButton: ImageView,
    val fontPresetsButton: View,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
