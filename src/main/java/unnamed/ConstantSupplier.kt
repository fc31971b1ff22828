/*
 * Function that returns the value it was built with on every call.
 */
package unnamed

private class ConstantSupplier(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = value
}
