// Stand-in for the ad SDK's image loader; not available. It fetches the image over HTTP on a background thread and
// hands the decoded bitmap (or null on any failure) to the callback on the main thread.
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL

object AdImageLoader {
    /** Told the loaded bitmap, or null when the image could not be had. */
    fun interface Callback {
        fun onLoaded(bitmap: Bitmap?)
    }

    @JvmStatic
    fun load(@Suppress("UNUSED_PARAMETER") context: Context, url: String?, callback: Callback) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val bitmap = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    connection.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                null
            }
            main.post { callback.onLoaded(bitmap) }
        }.start()
    }
}
