/*
 * Wraps a simple type so that it reports itself as a type parameter that is never marked nullable,
 * and each attribute or delegate replacement yields a new wrapper around the updated delegate.
 * Substitution unwraps the replacement. For type variables it strips nullability and wraps the
 * result again. A flexible type has both bounds handled this way and keeps its source info.
 */
package unnamed

/**
 * A simple type that stays not-null; type variables substituted into it are wrapped again.
 */
class NotNullAwareType(
    override val delegate: SimpleType
) : DelegatingSimpleType(), SubstitutableTypeVariable {

    override fun substitute(replacement: ChatItem): UnwrappedType {
        val unwrapped = replacement.unwrap()
        // Replacements that are not type variables, plain or wrapped, come back unchanged, with
        // their own nullability.
        if (!unwrapped.isTypeVariable() && !unwrapped.isWrappedTypeVariable()) {
            return unwrapped
        }
        return when (unwrapped) {
            is SimpleType -> unwrapped.asNotNullReplacement()
            is FlexibleType -> attachSourceInfo(
                flexibleType(
                    unwrapped.lowerBound.asNotNullReplacement(),
                    unwrapped.upperBound.asNotNullReplacement()
                ),
                sourceInfoOf(unwrapped)
            )
            else -> error("Incorrect type: $unwrapped")
        }
    }

    override fun isTypeParameter(): Boolean = true

    override fun isMarkedNullable(): Boolean = false

    override fun withAttributes(newAttributes: TypeAttributes): UnwrappedType =
        NotNullAwareType(delegate.replaceAttributes(newAttributes))

    override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType =
        NotNullAwareType(delegate.replaceAttributes(newAttributes))

    /**
     * Passing true drops the wrapper and returns the delegate made nullable. Passing false returns
     * this, which already reports non-null.
     */
    override fun withNullability(newNullability: Boolean): SimpleType =
        if (newNullability) delegate.withNullability(true) else this

    override fun wrapDelegate(delegate: SimpleType): DelegatingSimpleType =
        NotNullAwareType(delegate)

    fun SimpleType.asNotNullReplacement(): SimpleType {
        val result = this.withNullability(false)
        if (!this.isTypeVariable()) {
            return result
        }
        return NotNullAwareType(result)
    }

}
