package unnamed

// Emits each upstream result as a success result, or null when it is any other result.
class SuccessResultFlow(upstream: ar7) : v33<FetchResult.FetchResultSuccess?> {

    val upstream: v33<Any?> = upstream

    override suspend fun b(collector: w33<FetchResult.FetchResultSuccess?>) {
        upstream.b(Collector(collector))
    }

    class Collector(val downstream: w33<FetchResult.FetchResultSuccess?>) : w33<Any?> {

        override suspend fun a(value: Any?) {
            // Throws ClassCastException on anything that is not a FetchResult, including null.
            val result = value as FetchResult
            // Non-success results are emitted as null rather than skipped.
            downstream.a(result as? FetchResult.FetchResultSuccess)
        }
    }
}
