package unnamed

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** The QR dialog's views: the image the code is drawn into. */
class QrBinding(private val rootView: View, val qrImage: ImageView) : ViewBinding {
    override fun getRoot(): View = rootView
}
