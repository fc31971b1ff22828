/*
 * Combines several AnnotationSet providers into one: lookups return the first provider's match in
 * list order, iteration chains every provider's entries, and it is empty only when all providers
 * are.
 */
package unnamed

class CompositePackageProvider(val providers: List<AnnotationSet>) : AnnotationSet {

    constructor(vararg providers: AnnotationSet) : this(providers.toList())

    override fun getPackageFragment(fqName: FqName): AnnotationSink? {
        // The sequence is lazy, so providers after the first non-null fragment are never queried.
        return providers.asSequence().mapNotNull { it.getPackageFragment(fqName) }.firstOrNull()
    }

    override fun isEmpty(): Boolean {
        return providers.all(AnnotationSet::isEmpty)
    }

    override fun iterator(): Iterator<AnnotationSink> {
        return providers.asSequence().flatMap { it.asSequence() }.iterator()
    }

    override fun containsPackage(fqName: FqName): Boolean {
        return providers.any { it.containsPackage(fqName) }
    }
}
