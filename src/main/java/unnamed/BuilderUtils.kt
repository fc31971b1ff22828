/*
 * Static helpers for collection builders: finish a builder, returning the shared empty one if
 * nothing was added, or wrap one element in a singleton set.
 */
package unnamed

import java.util.Collections

class BuilderUtils() {

    constructor(i: Int) : this()

    companion object {

        @JvmStatic
        fun buildIfNonEmpty(builder: CollectionBuilder): CollectionBuilder {
            builder.mapBuilder.build()
            // The size is read after build(), so zero entries yields CollectionBuilder.EMPTY.
            return if (builder.mapBuilder.size > 0) builder else CollectionBuilder.EMPTY
        }

        @JvmStatic
        fun <T> singleSet(element: T): Set<T> {
            return Collections.singleton(element)
        }
    }
}
