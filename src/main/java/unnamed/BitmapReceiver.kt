package unnamed

import android.graphics.Bitmap

/** Takes a loaded bitmap, or null when none could be loaded. */
fun interface BitmapReceiver {
    fun setBitmap(bitmap: Bitmap?)
}
