/*
 * Gathers annotation data for a type by starting from the type's qualifiers, merged with the
 * context's default qualifiers, and walking a tree of entries depth first. The walk uses a
 * SegmentPairMapper to find each entry's children and adds every entry it reaches to one flat
 * list. toTypeInfo works out a nullability qualifier for a type parameter from its upper bounds.
 * The companion's getNullability reads nullability from the lower and upper bounds of a flexible
 * type.
 */
package unnamed

abstract class AnnotationCollector<TAnnotation> {
    class AnnotationEntry(val element: TypeArgumentMarker, val substitution: TypeSubstitution, val type: TypeHolder?)

    fun collectAnnotations(type: TypeArgumentMarker): ArrayList<Any> {
        /**
         * Both casts throw ClassCastException unless this collector is a
         * SignatureAnnotationCollector and type is a ConcreteType.
         */
        val self = this as SignatureAnnotationCollector
        val defaultQualifiers = self.context.defaultTypeQualifiers.value
        val resolver = self.qualifierResolver
        val substitution = resolver.extractQualifiers(defaultQualifiers, (type as ConcreteType).annotations)
        val root = AnnotationEntry(type, substitution, null)
        val mapper = SegmentPairMapper(this)
        val result = ArrayList<Any>(1)
        /**
         * The list comes back in pre-order, with the root first.
         */
        collectRecursively(root, result, mapper)
        return result
    }

    fun toTypeInfo(holder: TypeHolder): NullabilityQualifier? {
        if (holder !is TypeParameterDescriptor) {
            return null
        }
        val upperBounds = TypeSystem.getUpperBounds(holder)
        // An empty bound list also returns null here, because all is true on an empty collection.
        if (upperBounds.all { TypeSystem.isError(it) }) {
            return null
        }
        // Falls back to the enhanced bounds when no bound has a nullability of its own.
        val bounds = if (upperBounds.any { getNullability(it) != null }) {
            upperBounds
        } else if (upperBounds.any { getEnhancement(it as ConcreteType) != null }) {
            upperBounds.mapNotNull { getEnhancement(it as ConcreteType) }
        } else {
            return null
        }
        // One non-nullable bound is enough to make the result NOT_NULL.
        val nullability = if (bounds.all { TypeSystem.isNullableType(it) }) {
            NullabilityKind.NULLABLE
        } else {
            NullabilityKind.NOT_NULL
        }
        // The second argument is true only when mapNotNull built the enhanced list, since only
        // that branch yields a different list instance.
        return NullabilityQualifier(nullability, bounds !== upperBounds)
    }

    companion object {
        fun collectRecursively(
            dependent: Any,
            collection: ArrayList<Any>,
            mapper: SegmentPairMapper
        ) {
            // Each node is added before its children, so parents come before their descendants and
            // recursion depth follows tree depth.
            collection.add(dependent as Any)

            // When the mapper returns null, this branch ends.
            for (t in mapper.invoke(dependent) ?: return) {
                collectRecursively(t, collection, mapper)
            }
        }

        /**
         * A flexible type with a nullable lower bound gives NULLABLE. A non-null lower bound with
         * a nullable upper bound gives null. A plain non-nullable type gives NOT_NULL. The !!
         * throws if the type is neither flexible nor simple.
         */
        fun getNullability(type: TypeArgumentMarker): NullabilityKind? =
            when {
                TypeSystem.isNullable(
                    TypeSystem.getFlexible(type)?.let(TypeSystem::getLowerBound) ?: TypeSystem.getSimpleType(type)!!
                ) ->
                    NullabilityKind.NULLABLE

                !TypeSystem.isNullable(
                    TypeSystem.getFlexible(type)?.let(TypeSystem::getUpperBound) ?: TypeSystem.getSimpleType(type)!!
                ) ->
                    NullabilityKind.NOT_NULL

                else -> null
            }
    }
}
