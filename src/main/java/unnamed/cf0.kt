/*
 * Holds a constant Boolean whose type resolves to the module's built-in boolean type.
 */
package unnamed

class cf0(value: Boolean) : ValueHolder<Boolean>(value) {
    override fun resolve(module: TypeDescriptor): KotlinType {
        return module.builtIns.booleanType
    }
}
