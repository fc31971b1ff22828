/*
 * Tests whether a descriptor is a declaration whose containing class's fully qualified name is a
 * key of ClassMapping.mutableClasses.
 */
package unnamed

class MutableClassPredicate(val resolver: TypeResolver) :
    Function1<DescriptorNode, Boolean> {
    override fun invoke(descriptor: DescriptorNode): Boolean {
        // The && short-circuits, so the cast to BaseListener only runs for declarations.
        return descriptor.kind() == DescriptorNode.Kind.DECLARATION &&
            ClassMapping.mutableClasses.containsKey(
                DescriptorNames.fqNameOf(descriptor.containingDeclaration() as BaseListener)
            )
    }
}
