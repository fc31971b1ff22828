/*
 * Returns the INT primitive type from builtIns, calling BuiltIns.reportNull and throwing
 * NullPointerException when it is missing.
 */
package unnamed

object IntTypeGetter : (BuiltIns) -> BuiltInType {
    override fun invoke(builtIns: BuiltIns): BuiltInType =
        builtIns.primitiveType(PrimitiveKinds.INT) ?: run {
            BuiltIns.reportNull(58)
            throw NullPointerException()
        }
}
