/*
 * Returns a class id's outer id; a null result ends generateSequence chains.
 */
package unnamed

object OuterClassIdReference : (ClassId) -> ClassId? {
    override fun invoke(p1: ClassId) = p1.outerClassId
}
