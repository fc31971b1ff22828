/*
 * Creates type substitutions that map a constructor's parameters to argument projections, by map
 * lookup or by position.
 */
package unnamed

abstract class TypeSubstitutionProvider : TypeSubstitution() {
    /**
     * Subclasses decide per constructor; every key with the same constructor gets the same answer.
     */
    final override fun getSubstitution(key: ChatItem): TypeProjectionBase? = getSubstitutionForConstructor(key.constructor)

    abstract fun getSubstitutionForConstructor(key: ClassDescriptorLike): TypeProjectionBase?

    companion object Factory {
        fun createMapSubstitution(substitutionContext: Map<ClassDescriptorLike, TypeProjectionBase>) =
            ValueMapSource(substitutionContext, false)

        fun createSubstitution(
            typeConstructor: ClassDescriptorLike,
            arguments: List<TypeProjectionBase>
        ): TypeSubstitution {
            val parameters = typeConstructor.parameters
            // The map form is used only when the last parameter is captured; no parameters means
            // the indexed form.
            val hasCaptureParameters = parameters.lastOrNull()?.isCaptured ?: false
            if (hasCaptureParameters) {
                // zip drops unmatched extras from the longer list.
                val substitutionContext = typeConstructor.parameters.map { it.toTypeProjection() }.zip(arguments).toMap()
                return createMapSubstitution(substitutionContext)
            }
            return IndexedSubstitution(parameters.toTypedArray(), arguments.toTypedArray(), false)
        }
    }
}
