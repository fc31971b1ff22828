/*
 * Maps one annotation entry to entries for its type arguments by pairing each type parameter of
 * the element's base type constructor with the argument at the same position. It returns null for
 * an entry without an element, constructor or parameter list, and for a dynamic element when the
 * repository's substitution context is recursive. A star-projected argument gives an entry with no
 * type. Any other argument gives an entry with the argument's type and its annotations run through
 * the context's type substitutor against the incoming substitution.
 */
package unnamed

class SegmentPairMapper(
    @JvmField val repository: AnnotationCollector<Any>
) : ArityLambda(1), Function1<AnnotationCollector.AnnotationEntry, List<AnnotationCollector.AnnotationEntry>?> {

    override fun invoke(p1: AnnotationCollector.AnnotationEntry): List<AnnotationCollector.AnnotationEntry>? {
        val repository = this.repository
        // The repository must also implement SubstitutionContext; if it does not, this cast throws
        // ClassCastException.
        if ((repository as SubstitutionContext).isRecursive) {
            val descriptor = p1.element
            val flexibleType = if (descriptor != null) TypeOperations.INSTANCE.asFlexibleType(descriptor) else null
            val dynamicType = if (flexibleType != null) TypeOperations.INSTANCE.asDynamicType(flexibleType) else null

            // Dynamic elements are not split into per-argument entries.
            if (dynamicType != null) {
                return null
            }
        }

        val element = p1.element ?: return null

        // Use the element itself when it is a simple type, otherwise the lower bound of its flexible form.
        var base = TypeOperations.INSTANCE.asSimpleType(element)
        if (base == null) {
            val flexibleType = TypeOperations.INSTANCE.asFlexibleType(element)
            base = if (flexibleType != null) {
                TypeOperations.INSTANCE.lowerBound(flexibleType) ?: TypeOperations.INSTANCE.asSimpleType(element)!!
            } else {
                TypeOperations.INSTANCE.asSimpleType(element)!!
            }
        }

        val baseDescriptor = TypeOperations.INSTANCE.typeConstructor(base) ?: return null

        // zip stops at the shorter of the parameter and argument lists, so two parameters and
        // three arguments yield two entries and the third argument is dropped.
        val typeParameters = TypeOperations.INSTANCE.getParameters(baseDescriptor) ?: return null

        // Pair each type parameter with its type argument; star projections carry no element.
        return typeParameters.zip(TypeOperations.INSTANCE.getArguments(element)) { parameter, argument ->
            val isStar = TypeOperations.INSTANCE.isStarProjection(argument)
            val substitution = p1.substitution
            if (isStar) {
                AnnotationCollector.AnnotationEntry(null, substitution, parameter)
            } else {
                val p = TypeOperations.INSTANCE.getType(argument)

                val substitutor = (repository as SubstitutionContext).typeSubstitutor
                val q = substitutor.substitute(substitution, p.getAnnotations())
                AnnotationCollector.AnnotationEntry(p, q, parameter)
            }
        }
    }
}
