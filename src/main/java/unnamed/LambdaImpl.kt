/*
 * Wraps a suspend block so it can be called as an operator.
 */
package unnamed

class LambdaImpl(private val block: suspend () -> Unit) {
    public operator suspend fun invoke() {
        block.invoke()
    }
}
