/*
 * Singleton list callback that accepts any list and does nothing with it.
 */
package unnamed

object ListNoOpFunction : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
    }
}
