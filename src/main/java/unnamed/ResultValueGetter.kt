/*
 * Returns the value of the holder's result().
 */
package unnamed

object ResultValueGetter : Function1<ResultHolder, Any?> {
    override operator fun invoke(it: ResultHolder): Any? {
        return it.result().value
    }
}
