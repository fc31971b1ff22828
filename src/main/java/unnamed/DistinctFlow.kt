package unnamed

// Passes a value on only when its key is not equivalent to the previous one.
class DistinctFlow<T>(
  val upstream: Flow3<T>,
  val keySelector: (value: T) -> Any?,
  val areEquivalent: (old: Any?, new: Any?) -> Boolean
) : Flow3<T> {
  override suspend fun collect(collector: FlowCollector2<T>) {
    // The sentinel marks that nothing was emitted yet, so the first value always passes, even with
    // a null key.
    var previousKey: Any? = FlowSymbols.NULL
    upstream.collect { value ->
      val key = keySelector(value)
      if (previousKey === FlowSymbols.NULL || !areEquivalent(previousKey, key)) {
        // The key changes only on emission, so each value is compared with the last emitted key.
        previousKey = key
        collector.emit(value)
      }
    }
  }
}
