/*
 * A type projection that always means out of the nullable Any type taken from the given scope;
 * refine returns this same instance unchanged.
 */
package unnamed

internal class NullableAnyStarProjection(kotlinBuiltIns: MemberScope2) : AbstractTypeProjection() {

    val nullableAnyType: au8 = kotlinBuiltIns.nullableAnyType

    override val projectionKind: ProjectionVariance
        get() = ProjectionVariance.OUT_VARIANCE

    override fun isOutProjection(): Boolean = true

    override fun refine(kotlinTypeRefiner: SupertypeResolver): TypeProjectionBase = this

    override fun getType(): ChatItem = nullableAnyType
}
