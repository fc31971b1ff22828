/*
 * Allocates a full-size ARGB_8888 bitmap for the given size, and returns null instead of throwing
 * when memory runs out.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Point

class OnscreenBitmapCreator(private val size: Point) {

    fun createBitmap(): Bitmap? {
        return try {
            // A null result or a NullPointerException from the allocator becomes an
            // OutOfMemoryError, so the outer catch maps all three to null; at 4 bytes per pixel,
            // 1080x1920 needs about 8.3 MB.
            try {
                Bitmap.createBitmap(
                    size.x,
                    size.y,
                    Bitmap.Config.ARGB_8888
                ) ?: throw OutOfMemoryError("Bitmap is null")
            } catch (e: NullPointerException) {
                throw OutOfMemoryError(e.message)
            }
        } catch (e: OutOfMemoryError) {
            null
        }
    }
}
