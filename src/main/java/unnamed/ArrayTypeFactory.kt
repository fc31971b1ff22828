/*
 * Maps a module to its built-ins' array type whose element type is the captured BuiltIns' string
 * type.
 */
package unnamed

public class ArrayTypeFactory(module: BuiltIns) : Function1<ModuleDescriptorBase, SimpleType> {
    override fun invoke(module: ModuleDescriptorBase): SimpleType {
        return module.builtIns.getArrayType(type.stringType)
    }
    val type: BuiltIns = module
}
