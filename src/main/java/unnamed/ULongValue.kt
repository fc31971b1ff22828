/*
 * Holds a Long constant whose type resolves to the module's ULong class, or to an error type if
 * that class is missing.
 */
package unnamed

class ULongValue(value: Long) : NumericConstantValue<Long>(value) {

    override fun getType(module: ModuleDescriptorBase): KotlinType = findClassOrNull(module, BuiltInNames.ClassIds.uLong)
        ?.defaultType
        ?: CapturedTypeScopes.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "ULong")

    /**
     * For example, 5 prints as "5.toULong()".
     */
    override fun toString(): String = "$value.toULong()"
}
