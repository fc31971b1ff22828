/*
 * Returns its argument unchanged, null included.
 */
package unnamed

object IdentityFunction : Function1<Any?, Any?> {
    override operator fun invoke(value: Any?): Any? = value
}
