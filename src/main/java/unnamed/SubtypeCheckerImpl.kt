/*
 * Type-checker state whose subtype test accepts only ChatItem arguments and delegates them to the
 * context's customSubtype. Any other argument makes it throw IllegalArgumentException.
 */
package unnamed

class SubtypeCheckerImpl(val context: SubtypeContext, preparator: TypePreparator, refiner: TypeRefiner) : TypeCheckerState(true, true, context, preparator, refiner) {
    override fun isSubtype(subType: TypeArgumentMarker, superType: TypeArgumentMarker): Boolean {
        if(subType is ChatItem && superType is ChatItem) {
            return context.customSubtype(subType, superType)
        } else throw IllegalArgumentException("Failed requirement.")
    }

}
