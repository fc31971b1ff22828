package unnamed

/**
 * Delegates lookups to [substitution] and combines each found projection with the key's classifier.
 */
class NullableType(
    substitution: TypeSubstitution,
    val nullable: Boolean
) : TypeDelegate(substitution) {

    override fun isNullable(): Boolean = nullable

    /**
     * Returns null when the substitution has no projection for key; a non-classifier descriptor is
     * passed as null.
     */
    override fun lookupType(key: ChatItem): TypeProjectionBase? {
        return substitution.lookupType(key)
            ?.let {
                TypeCombiner.combine(it,
                    key.typeConstructor().declarationDescriptor as? ClassifierTypeDesc)
            }
    }
}
