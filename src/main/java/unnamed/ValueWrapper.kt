/*
 * Holds a non-null value as a ValueHolder, passing the optional Config to WrapperBase.
 */
package unnamed

internal class ValueWrapper(override val value: Any, cg: Config?) : WrapperBase(cg), ValueHolder {
}
