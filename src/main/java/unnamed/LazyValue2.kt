/*
 * Computes the value on first read, then returns the cached result.
 */
package unnamed

class LazyValue2<T>(valueProducer: () -> T) : Observable<T> {

    private val lazy: Lazy<T> = kotlin.lazy(valueProducer)

    override val value by lazy
}
