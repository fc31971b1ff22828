/*
 * Wraps a Short as an unsigned constant, resolving its type from the module or an error type.
 */
package unnamed

internal class UShortValue(value: Short) : UnsignedValue(value) {
    override fun resolveType(module: ModuleDescriptor): KotlinType =
            module.findClassOrNull(StandardNames.FqNames.uShort)?.defaultType
                    ?: ErrorUtils.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "UShort")

    /**
     * Prints the signed value, so -1 renders as -1.toUShort().
     */
    override fun toString() = (value as Number).toInt().toString() + ".toUShort()"

}
