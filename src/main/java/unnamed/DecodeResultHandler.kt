package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Hands a decoded [result] (a ScanResult) to the scanner's consumer, on the scope it is launched in. */
internal class DecodeResultHandler(
    private val handler: DecodeHandler,
    private val result: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handler.consumer(result as ScanResult)
    }
}
