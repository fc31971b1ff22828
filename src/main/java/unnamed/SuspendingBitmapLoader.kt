/*
 * Turns Picasso's callback-based loading into suspend functions. fetchBitmap registers a target
 * callback in the shared pendingTargets list, which keeps it referenced while Picasso loads. It
 * resumes with the bitmap, or with null on error, and cancellation removes the callback and
 * cancels its request. awaitIntoView loads into an ImageView and resumes with true on success or
 * false on error.
 */
package unnamed

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Trace
import android.widget.ImageView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object SuspendingBitmapLoader {
    /**
     * Each fetch callback stays in this list until it fires or its coroutine is cancelled.
     */
    @JvmField
    val pendingTargets = ArrayList<ImageLoadCallback>()

    @JvmStatic
    suspend fun fetchBitmap(
            request: RequestCreator,
            picasso: Picasso
    ) = suspendCancellableCoroutine<Bitmap?> { continuation ->
        val callback = object : ImageLoadCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                // A true result from remove() means the callback has not already resumed or been
                // cancelled, so each continuation resumes at most once.
                if (pendingTargets.remove(this) && continuation.isActive) {
                    continuation.resume(bitmap) { _ -> }
                }
            }

            // Drawable results are ignored; only a bitmap or an error ends the wait.
            override fun onDrawableLoaded(drawable: Drawable?) =
                    Unit

            override fun onError(e: Exception?) {
                Logger.forTag("SuspendingFetch").error(e, "Failed to fetch bitmap")
                if (pendingTargets.remove(this) && continuation.isActive) {
                    continuation.resume(null) { _ -> }
                }
            }
        }
        pendingTargets += callback
        try {
            // The trace section wraps only the into call, and finally ends it even if into throws.
            Trace.beginSection("Permit: Picasso#into")
            request.into(callback)
        } finally {
            Trace.endSection()
        }
        // Removing the callback here makes a late Picasso callback find nothing to remove, so it
        // never resumes.
        continuation.invokeOnCancellation {
            pendingTargets.remove(callback)
            picasso.cancelRequest(callback)
        }
    }

    @JvmStatic
    suspend fun awaitIntoView(
            request: RequestCreator,
            picasso: Picasso,
            view: ImageView
    ) = suspendCancellableCoroutine<Boolean> { continuation ->
        request.into(view, object : Callback {
            override fun onError(e: Exception) {
                continuation.resume(false)
                picasso.cancelRequest(view)
            }

            override fun onSuccess() {
                continuation.resume(true)
                picasso.cancelRequest(view)
            }
        })
        continuation.invokeOnCancellation {
            picasso.cancelRequest(view)
        }
    }
}
