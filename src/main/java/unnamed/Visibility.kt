/*
 * Base type for named visibility levels. compareVisibility orders two levels by their ranks in
 * VisibilityOrder.ranks and returns null when either level is unranked or both share a rank.
 */
package unnamed

abstract class Visibility(val name: String, val isExposed: Boolean) {

    open fun compareVisibility(visibility: Visibility): Int? {
        if (this === visibility) return 0

        val thisRank = VisibilityOrder.ranks[this]
        val otherRank = VisibilityOrder.ranks[visibility]
        if (thisRank != null && otherRank != null && thisRank != otherRank) {
            // A positive result means this level has the larger rank; for example, ranks 3 and 1
            // give 2.
            return thisRank - otherRank
        }
        return null
    }

    open val displayName: String get() = name

    open fun normalize(): Visibility = this

    final override fun toString(): String = displayName
}
