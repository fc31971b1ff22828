/*
 * Provides helpers that keep only an iterable's elements that are instances of a given Class, in
 * iteration order.
 */
package unnamed

open class FilterUtils : FilterBase {
    constructor() : super(0)

    /**
     * The argument i is ignored, so both constructors pass 0 to the base.
     */
    constructor(i: Int) : super(0)

    companion object {
        @JvmStatic
        fun <R> Iterable<*>.filterIsInstance(klass: Class<R>): List<R> {
            return filterIsInstanceTo(ArrayList(), klass)
        }

        fun <C : MutableCollection<in R>, R> Iterable<*>.filterIsInstanceTo(
            destination: C,
            klass: Class<R>,
        ): C {
            // Null elements are never added, because isInstance returns false for null.
            for (element in this) if (klass.isInstance(element)) {
                @Suppress("UNCHECKED_CAST")
                destination.add(element as R)
            }
            return destination
        }

    }
}
