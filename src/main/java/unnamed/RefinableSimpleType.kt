/*
 * Represents a simple type from a constructor, argument list, nullability flag and member scope,
 * with empty attributes. Refinement is delegated to the supplied factory, and changes to
 * nullability or attributes return this instance or wrap it.
 */
package unnamed

class RefinableSimpleType(
    private val typeConstructor: ClassDescriptorLike,
    private val typeArguments: List<TypeProjectionBase>,
    private val nullable: Boolean,
    override val memberScope: MemberScope,
    private val refinedTypeFactory: (SupertypeResolver) -> SimpleType?,
) : SimpleType() {

    init {
        // Construction fails for an error scope unless it is an ExemptErrorScope.
        check(memberScope !is ErrorScope || memberScope is ExemptErrorScope) {
            "SimpleTypeImpl should not be created for error type: $memberScope\n$typeConstructor"
        }
    }

    override val constructor: ClassDescriptorLike
        get() = typeConstructor

    override val arguments: List<TypeProjectionBase>
        get() = typeArguments

    override val isMarkedNullable: Boolean
        get() = nullable

    override val attributes: TypeAttributes
        get() = TypeAttributes.EMPTY

    /**
     * A null factory result means no refinement, so this type is returned.
     */
    override fun refineType(kotlinTypeRefiner: SupertypeResolver): ChatItem =
        refinedTypeFactory(kotlinTypeRefiner) ?: this

    override fun refineSimpleType(kotlinTypeRefiner: SupertypeResolver): TextNode =
        refinedTypeFactory(kotlinTypeRefiner) ?: this

    /**
     * Asking for the current nullability returns this; otherwise a nullable or not-null wrapper is
     * made.
     */
    override fun withNullability(newNullable: Boolean): SimpleType = when {
        newNullable == nullable -> this
        newNullable -> NullableSimpleType(this)
        else -> NotNullSimpleType(this)
    }

    override fun withAttributes(newAttributes: TypeAttributes): SimpleType {
        return if (newAttributes.isEmpty()) {
            this
        } else {
            AttributedDelegate(this, newAttributes)
        }
    }
}
