/*
 * A SimpleType that forwards its attributes, constructor, arguments, nullability and member scope
 * to a delegate that a subclass supplies.
 */
package unnamed

abstract class DelegatingSimpleType : SimpleType() {
    protected abstract val delegate: SimpleType
    protected abstract fun wrapDelegate(newDelegate: SimpleType): DelegatingSimpleType
    override val attributes: TypeAttributes
        get() = delegate.attributes
    override val constructor: TypeConstructor
        get() = delegate.constructor
    override val arguments: List<TypeProjection>
        get() = delegate.arguments
    override val isMarkedNullable: Boolean
        get() = delegate.isMarkedNullable
    override val memberScope: MemberScope
        get() = delegate.memberScope

    /**
     * Refines the delegate rather than the wrapper, then has the subclass wrap the result so that
     * its own behaviour is kept.
     */
    override fun refine(refiner: KotlinTypeRefiner): SimpleType {
        val refinedType = refiner.refineType(delegate) as SimpleType
        return wrapDelegate(newDelegate = refinedType)
    }
}
