/*
 * Constant values that cannot be read directly: getValue always throws. ErrorValue prints its
 * message and resolves to an error type that carries that message.
 */
package unnamed

abstract class ConstantExpressionValue : ValueHolder(Unit) {
    final override fun getValue(): Any {
        throw UnsupportedOperationException()
    }

    class ErrorValue(val message: String) : ConstantExpressionValue() {
        override fun toString(): String {
            return message
        }

        override fun resolve(module: TypeDescriptor): KotlinType {
            return CapturedTypeScopes.createErrorType(ErrorTypeKind.ERROR_CONSTANT_VALUE, message)
        }
    }
}
