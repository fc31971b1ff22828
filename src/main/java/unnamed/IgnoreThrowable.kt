/*
 * A singleton throwable handler, usable as a lambda, that does nothing when invoked.
 */
package unnamed

object IgnoreThrowable : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}
}
