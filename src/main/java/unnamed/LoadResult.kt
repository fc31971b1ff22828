package unnamed

/**
 * The outcome of one ad load (AdResponseHandler, the persistent ad store in MultiTaskRunnable): the
 * loaded value or the error it failed with.
 */
sealed class LoadResult {
    class Success(@JvmField val value: Any) : LoadResult()

    class Failure(@JvmField val error: AdError) : LoadResult()
}
