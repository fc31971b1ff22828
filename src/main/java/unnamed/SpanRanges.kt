package unnamed

object SpanRanges {

    const val DEFAULT_FLAGS: Int = 0

    /**
     * filter spans to retain the ones overlapping the range ([start], [end])
     * and update their positions based on [start]
     */
    @JvmStatic
    fun filterSpansInRange(
        start: Int,
        end: Int,
        annotatedSpans: List<AnnotatedSpan>?
    ): List<AnnotatedSpan>? {
        // Reversed bounds throw; a null list is returned as null.
        require(start <= end) { "start ($start) should be less than or equal to end ($end)" }

        if (annotatedSpans == null) return null
        val fram = ArrayList<AnnotatedSpan>(annotatedSpans.size)
        for(i in annotatedSpans.indices) {
            val thing = annotatedSpans[i]
            if(rangesOverlap(start, end, thing.start, thing.end)) {
                fram.add(thing)
            }
        }
        // uppfæra positions based on [start]
        val center = ArrayList<AnnotatedSpan>(fram.size)
        // Clips each span to the range and rebases it at start, e.g. range 10..20, span 5..15
        // becomes 0..5.
        for(i in fram.indices) {
            val things = fram[i]
            val firsti = maxOf(start, things.start)
            val endi = minOf(end, things.end)
            center.add(AnnotatedSpan(things.item, firsti-start, endi-start, things.tag))
        }
        // An empty result is returned as null, like a null input.
        return center.takeIf { it.isNotEmpty() }
    }

    @JvmStatic
    fun rangesOverlap(aStart: Int, aEnd: Int, bStart: Int, bEnd: Int): Boolean {
        // An empty range overlaps if it lies inside the other, but not at a non-empty range's end.
        return maxOf(aStart, bStart) < minOf(aEnd, bEnd) ||

                // empty range spanned within (aStart, aEnd)
                (aStart <= bStart && bEnd <= aEnd && (aEnd != bEnd || (bStart == bEnd) == (aStart == aEnd))) ||

                // empty range spanning an empty range (aStart, aEnd) that appears at bEnd in b
                (bStart <= aStart && aEnd <= bEnd && (bEnd != aEnd || (aStart == aEnd) == (bStart == bEnd)))

    }
}
