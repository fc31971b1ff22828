/*
 * A substitution provider backed by a map from class descriptor to type projection. The
 * constructor flag is reported as isApproximatingCaptured.
 */
package unnamed

class ValueMapSource(private val valuesByKey: Map<ClassDescriptorLike, TypeProjectionBase>, private val enabled: Boolean) : TypeSubstitutionProvider() {
    override fun isApproximatingCaptured(): Boolean {
        return enabled
    }

    override fun isEmpty(): Boolean {
        return valuesByKey.isEmpty()
    }

    /**
     * A key that is not in the map gives null.
     */
    override fun getSubstitutionForConstructor(key: ClassDescriptorLike): TypeProjectionBase? {
        return valuesByKey.get(key)
    }
}
