package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the chat runs its work on. */
open class DispatcherProvider {
    open fun io(): CoroutineDispatcher = Dispatchers.IO

    open fun default(): CoroutineDispatcher = Dispatchers.Default

    /** For CPU work off the main thread (bitmaps, blur). */
    open fun background(): CoroutineDispatcher = Dispatchers.Default
}
