/*
 * Wraps a type as its definitely-non-null form, printed as "T & Any". Factory.create decides
 * whether a type qualifies and builds the wrapper from its non-null lower bound. The wrapper then
 * reports itself as not nullable, and making it nullable again unwraps it to the delegate.
 */
package unnamed

class DefinitelyNotNullType(
    override val delegate: SimpleType,
    val nullable: Boolean
) : DelegatingSimpleType(), StreamSource, NotNullTypeMarker {

    override val isReady: Boolean
        get() = delegate.typeConstructor() is TypedSource ||
                delegate.typeConstructor().declarationDescriptor() is ClassifierTypeDesc

    override val isMarkedNullable: Boolean get() = false

    /**
     * Passing true drops the wrapper and returns the delegate made nullable; false keeps this,
     * which is already non-null.
     */
    override fun makeNullableAs(newNullability: Boolean): SimpleType =
        if (newNullability) delegate.makeNullableAs(newNullability) else this

    override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType =
        DefinitelyNotNullType(delegate.replaceAttributes(newAttributes), nullable)

    override fun wrapDelegate(delegate: SimpleType): DelegatingSimpleType =
        DefinitelyNotNullType(
            delegate,
            nullable
        )

    override fun replaceWithRefined(replacement: ChatItem) =
        SpecialTypes.makeDefinitelyNotNullOrNotNull(replacement.unwrap(), nullable)

    override fun toString() = "$delegate & Any"

    object Factory {
        @JvmStatic
        fun create(
            type: TextNode,
            makeNullable: Boolean
        ): DefinitelyNotNullType? {
            // An already wrapped type is returned unchanged rather than wrapped twice.
            if (type is DefinitelyNotNullType) return type as DefinitelyNotNullType?
            if (type.typeConstructor() !is TypedSource &&
                type.typeConstructor().declarationDescriptor() !is ClassifierTypeDesc &&
                type !is CapturedType &&
                type !is StubType)
                // Only types whose constructor is a TypedSource, whose declaration is a
                // ClassifierTypeDesc, or that are captured or stub types can qualify; anything
                // else yields null.
                return null

            if (type is StubType) {
                if (!TypeUtils.isNullable(type)) return null
            } else {
                val descriptor = type.typeConstructor().declarationDescriptor() as? TypeParameterDescriptorImpl
                // A type parameter descriptor that is not yet initialized skips the nullability check
                if (descriptor == null || descriptor.isInitialized) {
                    val definitelyNotNullType: Boolean
                    if (makeNullable && type.typeConstructor().declarationDescriptor() is ClassifierTypeDesc)
                        // Here definitelyNotNullType means the type still needs wrapping: under
                        // makeNullable a classifier must itself be nullable, otherwise the lower
                        // bound must not be a subtype of Any.
                        definitelyNotNullType = TypeUtils.isNullable(type)
                    else
                        definitelyNotNullType = !NullabilityChecker.isSubtypeOfAny(
                            TypeCheckerStateFactory.create(false, true, ClassicTypeSystemContext),
                            type.lowerIfFlexible(),
                            TypeCheckerState.SupertypesPolicy.LowerIfFlexible
                        )
                    if (!definitelyNotNullType) return null
                }
            }

            if (type is FlexibleType) assert(type.lowerBound.typeConstructor() == type.upperBound.typeConstructor())

            // The lower bound is used for flexible types, which the assertion above requires to
            // share one constructor with their upper bound.
            return DefinitelyNotNullType(type.lowerIfFlexible().makeNullableAs(false), makeNullable)
        }
    }
}
