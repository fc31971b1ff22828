/*
 * Wraps a list of topics whose equality and hash ignore order.
 */
package unnamed

import java.util.HashSet
import java.util.Objects

class TopicList(val topics: List<Topic>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicList) return false
        if (topics.size != other.topics.size) return false
        // Compares sizes, then distinct topics, so [a, a, b] equals [a, b, b]: both have size 3
        // and the set {a, b}.
        return HashSet(topics) == HashSet(other.topics)
    }

    override fun hashCode(): Int {
        // Hashes the same size and set that equals compares, so equal lists hash alike.
        return Objects.hash(topics.size, HashSet(topics))
    }

    override fun toString(): String {
        return "Topics=$topics"
    }
}
