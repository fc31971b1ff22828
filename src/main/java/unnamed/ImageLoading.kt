package unnamed

import android.graphics.Bitmap
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.io.IOException
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** True when [a] and [b] differ by no more than a rounding error of pixel arithmetic. */
fun nearlyEqual(a: Float, b: Float): Boolean = abs(a - b) <= 0.01f * maxOf(1f, abs(a), abs(b))

/**
 * Loads the request's bitmap off the main thread; null when it can't be loaded. [picasso] is the
 * instance the request was created from.
 */
suspend fun RequestCreator.loadAwait(@Suppress("UNUSED_PARAMETER") picasso: Picasso): Bitmap? =
    withContext(Dispatchers.IO) {
        try {
            get()
        } catch (e: IOException) {
            null
        }
    }
