/*
 * Matches a stash when at least one of its slots lies inside range; a stash with no slots never
 * matches.
 */
package unnamed

import kotlin.ranges.IntRange

class IntRangeStashFilter(val range: IntRange) : (Stash) -> Boolean {
    override fun invoke(stash: Stash): Boolean {
        return stash.slots.any { n: Int ->
            range.contains(n)

        }
    }
}
