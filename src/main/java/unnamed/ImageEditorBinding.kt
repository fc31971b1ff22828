package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** The views of the image editor's sidebar: the colour swatches and the four layer buttons. */
class ImageEditorBinding(
    private val rootView: View,
    val sidebar: ViewGroup,
    val firstButton: ImageView,
    val secondButton: ImageView,
    val thirdButton: ImageView,
    val fourthButton: ImageView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
