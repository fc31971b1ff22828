// Stand-in for the ad SDK's ad-choice icon callback; not available. It shows the loaded icon unless the activity is
// going away, and hides the icon view when nothing was loaded.
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

class IconLoadCallback(private val icon: ImageView, private val activity: Activity) : AdImageLoader.Callback {
    override fun onLoaded(bitmap: Bitmap?) {
        if (activity.isFinishing) return
        if (bitmap != null) {
            icon.setImageBitmap(bitmap)
        } else {
            icon.visibility = View.GONE
        }
    }
}
