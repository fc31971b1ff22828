/*
 * Turns declaration descriptors into KCallable objects bound to one DeclarationContainer by
 * visitor dispatch. Functions, constructors and value parameters are passed to
 * visitDeclarationDescriptor, which wraps them in a DeclarationMember. Properties get a wrapper
 * class picked by mutability and receiver count. Modules, packages, type parameters, classes,
 * aliases, scripts and receiver parameters yield null. The Unit data argument carries nothing.
 */
package unnamed

import kotlin.reflect.KCallable

internal open class DescriptorVisitorImpl(private val container: DeclarationContainer) :
    DeclarationDescriptorVisitor<KCallable<*>?, Unit> {
    override fun visitModuleDescriptor(descriptor: ModuleDescriptor, data: Unit): KCallable<*>? = null

    override fun visitPackageFragmentDescriptor(
        descriptor: PackageFragmentDescriptor,
        data: Unit
    ): KCallable<*>? = null

    override fun visitPackageViewDescriptor(
        descriptor: PackageViewDescriptor,
        data: Unit
    ): KCallable<*>? = null

    override fun visitFunctionDescriptor(descriptor: FunctionDescriptor, data: Unit): KCallable<*>? =
        visitDeclarationDescriptor(descriptor, data)

    override fun visitPropertyDescriptor(descriptor: PropertyDescriptor, data: Unit): KCallable<*>? {
        // Counts the extension and dispatch receivers, so the value is 0, 1 or 2; a member
        // extension property has both and gives 2.
        val receiverCount = (descriptor.extensionReceiverParameter?.let { 1 } ?: 0) +
                (descriptor.dispatchReceiverParameter?.let { 1 } ?: 0)

        // Mutable properties and read-only properties use separate wrapper families, each indexed
        // by the same receiver count.
        return if (descriptor.isVar) {
            when (receiverCount) {
                0 -> DeserializedProperty<Any?>(container, descriptor)
                1 -> SettableProperty<Any?, Any?>(container, descriptor)
                2 -> DelegatedProperty<Any?>(container, descriptor)
                else -> throw UnsupportedPropertyException("Unsupported property: $descriptor")
            }
        } else {
            when (receiverCount) {
                0 -> ReadOnlyProperty<Any?,Any?>(container, descriptor)
                1 -> ReadOnlyPropertyWithReceiver(container, descriptor)
                2 -> PropertyImpl2<Any?>(container, descriptor)
                else -> throw UnsupportedPropertyException("Unsupported property: $descriptor")
            }
        }
    }

    override fun visitValueParameterDescriptor(descriptor: ValueParameterDescriptor, data: Unit): KCallable<*>? =
        visitDeclarationDescriptor(descriptor, data)

    override fun visitTypeParameterDescriptor(descriptor: TypeParameterDescriptor, data: Unit): KCallable<*>? = null

    override fun visitClassDescriptor(descriptor: ClassDescriptor, data: Unit): KCallable<*>? = null

    override fun visitTypeAliasDescriptor(descriptor: TypeAliasDescriptor, data: Unit): KCallable<*>? = null

    override fun visitConstructorDescriptor(constructorDescriptor: ConstructorDescriptor, data: Unit): KCallable<*>? =
        visitDeclarationDescriptor(constructorDescriptor, data)

    override fun visitScriptDescriptor(scriptDescriptor: ScriptDescriptor, data: Unit): KCallable<*>? = null

    /**
     * Returns a non-null value, so every visit routed here yields a callable; the overloads above
     * that delegate here never return null.
     */
    override fun visitDeclarationDescriptor(descriptor: DeclarationDescriptor, data: Unit): KCallable<*> =
        DeclarationMember(container, descriptor)

    override fun visitReceiverParameterDescriptor(
        descriptor: ReceiverParameterDescriptor,
        data: Unit
    ): KCallable<*>? = null

}
