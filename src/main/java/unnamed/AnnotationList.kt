/*
 * Wraps a list of source elements as an AnnotationSet, forwarding emptiness checks, iteration and
 * toString to that list.
 */
package unnamed

class AnnotationList(annotations: List<SourceElement>) : AnnotationSet {

    val annotations = annotations

    override fun isEmpty(): Boolean = annotations.isEmpty()

    override fun iterator(): Iterator<SourceElement> = annotations.iterator()

    override fun toString() = annotations.toString()

}
