/*
 * Splits a character sequence into the index ranges between successive matches of the supplied
 * search function, always ending with the remainder range.
 */
package unnamed

import kotlin.ranges.IntRange

class MatchRangeSequence(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator() = iterator {
        var currentIndex = startIndex.coerceIn(0, input.length)
        var searchPosition = currentIndex
        var counter = 0

        while (currentIndex >= 0) {
            // A limit of zero or less means no limit; with limit 2 the second pass raises counter
            // to 2 and yields the rest, so at most limit ranges appear.
            if (limit > 0 && ++counter >= limit || currentIndex > input.length) {
                yield(searchPosition..input.lastIndex)
                currentIndex = -1
                break
            }

            val match = getNextMatch(input, currentIndex)
            if (match == null) {
                yield(searchPosition..input.lastIndex)
                currentIndex = -1
                break
            }

            val (index, length) = match
            // For "a,b" with a match at 1 of length 1, this yields 0..0 and the search resumes at
            // 2.
            yield(searchPosition until index)

            searchPosition = index + length
            // Ensure we advance by at least one character to avoid infinite loop
            // on empty matches.
            currentIndex = searchPosition + if (length == 0) 1 else 0
        }
    }

}
