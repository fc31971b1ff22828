package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads the request into a bitmap and resumes with it, or with null when loading fails. Cancelling
 * the caller cancels the Picasso request.
 */
suspend fun RequestCreator.awaitBitmap(picasso: Picasso): Bitmap? =
    suspendCancellableCoroutine { continuation ->
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                continuation.resume(bitmap)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                continuation.resume(null)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }
        }
        // The handler also keeps the target strongly reachable while the load runs; Picasso holds
        // targets only weakly.
        continuation.invokeOnCancellation { picasso.cancelRequest(target) }
        into(target)
    }
