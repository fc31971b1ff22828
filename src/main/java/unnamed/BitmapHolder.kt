package unnamed

import android.graphics.Bitmap

/** Keeps the last bitmap delivered to it until it is released. */
class BitmapHolder {
    var released = false
    var cachedBitmap: Bitmap? = null
}
