/*
 * Result state that carries the throwable behind a failure, printed as Error(cause=...).
 */
package unnamed

data class ErrorResult(val cause: Throwable) : ResultState() {
    override fun toString(): String {
        return "Error(cause=$cause)"
    }
}
