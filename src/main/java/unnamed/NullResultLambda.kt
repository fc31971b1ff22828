/*
 * Single-argument function object that ignores its FunctionDescriptor and always returns null.
 */
package unnamed

object NullResultLambda : LambdaBase(1), (FunctionDescriptor) -> Nothing? {
    override fun invoke(descriptor: FunctionDescriptor): Nothing? = null
}
