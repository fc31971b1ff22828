package unnamed

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.renderscript.Toolkit
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The blurred copy of the edited picture that the blur tool paints with (radius 24). */
fun blur(bitmap: Bitmap): Bitmap {
    val source = if (bitmap.config == Bitmap.Config.ARGB_8888) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, false)
    return Toolkit.blur(source, 24)
}

/**
 * Loads [request] (made by [picasso]) into [view]; true once it is shown, false when it fails.
 * Cancelling the caller cancels the load.
 */
suspend fun loadInto(request: RequestCreator, picasso: Picasso, view: ImageView): Boolean =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { picasso.cancelRequest(view) }
        request.into(view, object : Callback {
            override fun onSuccess() = continuation.resume(true)
            override fun onError(e: Exception) = continuation.resume(false)
        })
    }

/**
 * A fragment's view binding, emptied when its view is destroyed. The screen sets it in
 * onViewCreated with [bind]'s result.
 */
fun <T : ViewBinding> autoClearedViewBinding(fragment: Fragment, @Suppress("UNUSED_PARAMETER") bind: (View) -> T): AutoClearedValue<T> =
    fragment.autoCleared()
