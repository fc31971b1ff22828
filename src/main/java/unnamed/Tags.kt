/*
 * Wraps a map keyed by class as a value compared and hashed by that map alone, with a shared empty
 * instance.
 */
package unnamed

class Tags(val tags: Map<Class<*>, Any>) {
    companion object {
        val EMPTY = Tags(emptyMap())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        return other is Tags && tags == other.tags
    }

    override fun hashCode(): Int {
        return tags.hashCode()
    }

    override fun toString(): String {
        return "Tags(tags=$tags)"
    }
}
