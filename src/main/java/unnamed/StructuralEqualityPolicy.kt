/*
 * Treats two values as equivalent when == holds, which is null-safe equals.
 */
package unnamed

object StructuralEqualityPolicy : EqualityPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = a == b
    override fun toString() = "StructuralEqualityPolicy"
}
