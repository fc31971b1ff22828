package unnamed

/**
 * The outcome of one ad load (AdResponseHandler, the persistent ad store in MultiTaskRunnable): the
 * loaded value or the error it failed with.
 */
sealed class LoadResult {
    class Success(@JvmField val value: Any) : LoadResult()

    class Failure(@JvmField val error: AdError) : LoadResult()

    /** Hands the loaded value to [action] when the load succeeded. */
    fun ifSuccess(action: (Any) -> Unit) {
        if (this is Success) action(value)
    }

    /** Hands the error to [action] when the load failed. */
    fun ifFailure(action: (AdError) -> Unit) {
        if (this is Failure) action(error)
    }
}
