/*
 * A SimpleType for a captured type. It has no type arguments, takes its member scope from
 * ScopeFactory with CAPTURED_TYPE_SCOPE, and reports nullability from the nullable flag. It is
 * immutable: refining it, changing its nullability or replacing its attributes each builds a new
 * CapturedType.
 */
package unnamed

class CapturedType(
    val captureStatus: CaptureStatus,
    override val constructor: NewCapturedTypeConstructor,
    val lowerType: TextNode?,
    override val attributes: TypeAttributes = TypeAttributes.EMPTY,
    val nullable: Boolean = false,
    val projectionNotNull: Boolean = false
) : SimpleType(), SchedulerHook {

    override val arguments: List<TypeProjectionBase>
        get() = emptyList()

    override val memberScope: MemberScope
        get() = ScopeFactory.create(ScopeKind.CAPTURED_TYPE_SCOPE, true)

    override val isMarkedNullable: Boolean
        get() = nullable

    /**
     * Refines the constructor and, when present, lowerType through the refiner. projectionNotNull
     * is not passed, so the copy falls back to false.
     */
    override fun refineType(kotlinTypeRefiner: SupertypeResolver): CapturedType {
        return CapturedType(
            captureStatus,
            constructor.refine(kotlinTypeRefiner),
            lowerType?.let { kotlinTypeRefiner.asSupertype(it).unwrap() },
            attributes,
            isMarkedNullable
        )
    }

    /**
     * Like makeNullable, this copy resets projectionNotNull to false; only replaceAttributes
     * carries that flag over.
     */
    override fun makeNullableAsSpecified(nullable: Boolean): TextNode {
        return CapturedType(captureStatus, constructor, lowerType, attributes, nullable)
    }

    override fun refine(kotlinTypeRefiner: SupertypeResolver): TextNode =
        refineType(kotlinTypeRefiner)

    override fun makeNullable(nullable: Boolean): SimpleType {
        return CapturedType(captureStatus, constructor, lowerType, attributes, nullable)
    }

    override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType {
        return CapturedType(
            captureStatus,
            constructor,
            lowerType,
            newAttributes,
            nullable,
            projectionNotNull
        )
    }
}
