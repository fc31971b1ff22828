/*
 * Wraps a Short constant, typed as the module's built-in SHORT type and printed like 7.toShort().
 */
package unnamed

class ShortConstantValue(value: Short) : IntegerConstant<Short>(value) {

    override fun getType(module: ModuleDescriptorBase): KotlinType {
        return module.builtIns.getPrimitiveKotlinType(PrimitiveType.SHORT)
    }

    override fun toString(): String = "${(value as Number).toInt()}.toShort()"
}
