/*
 * A stub type for a type variable that keeps a fixed type constructor and the flag z. Its member
 * scope is computed once, at construction, from the default type of the variable's type context.
 */
package unnamed

class StubType(
    originalTypeVariable: TypedSource,
    z: Boolean,
    private val typeConstructor: ClassDescriptorLike
) : StubTypeBase(originalTypeVariable, z) {

    private val memberScope =
        originalTypeVariable.typeContext().defaultType().getMemberScope()

    override fun getTypeConstructor(): ClassDescriptorLike = typeConstructor

    /**
     * A copy keeps the same variable and constructor and changes only z.
     */
    override fun makeNullableCopy(z: Boolean): StubType =
        StubType(originalTypeVariable, z, typeConstructor)

    override fun getMemberScope() = memberScope

    /**
     * Appends "?" when isNullable is set, giving for example "Stub (BI): T?".
     */
    override fun toString() = "Stub (BI): " + originalTypeVariable + if (isNullable) "?" else ""
}
