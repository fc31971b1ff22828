package unnamed

// Emits whether each count from the source flow is positive.
class PositiveCountFlow(source: q29) : v33<Boolean> {
    @JvmField
    val source: v33<Any?> = source

    override suspend fun b(collector: w33<Boolean>) {
        val mappingCollector = PositiveCountCollector<Any?>(collector)
        source.b(mappingCollector)
    }
}

class PositiveCountCollector<T>(@JvmField val downstream: w33<Boolean>) : w33<T> {
    override suspend fun a(value: T) {
        // value must be a Number; toInt truncates, so 0.9 yields false.
        downstream.a((value as Number).toInt() > 0)
    }
}
