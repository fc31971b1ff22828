/*
 * Cuts annotated text into consecutive ranges by its paragraph styles, builds one f47 per range
 * from that range's text, style, clipped span styles and placeholders, and keeps the list for
 * intrinsic size queries. The list is built once at construction, and the two intrinsic sizes are
 * computed lazily from it on first use, each without thread safety.
 */
package unnamed

// Splits the annotated string into paragraphs by its paragraph styles and measures
// each paragraph with the text style merged with its own paragraph style.
class ParagraphIntrinsics(
    val annotatedString: yo,
    style: gi9,
    val placeholders: List<yo.a<aa7>>,
    density: u52,
    fontFamilyResolver: d93.a
) : g47 {

    /**
     * Walks the paragraph style ranges in list order, filling each gap from the previous end with
     * the default style. Example: length 10 and one range 3..6 give 0..3 default, 3..6 merged and
     * 6..10 default. An empty text with no ranges gets a single 0..0 range, so there is always at
     * least one paragraph.
     */
    val paragraphs: ArrayList<f47> = run {
        val defaultParagraphStyle = style.b
        val text = annotatedString.a
        val length = text.length
        val paragraphStyles = annotatedString.c ?: emptyList()

        // Paragraph style ranges, with the gaps between them filled by the default style
        val paragraphRanges = ArrayList<yo.a<k47>>()
        var lastOffset = 0
        for (i in 0 until paragraphStyles.size) {
            val range = paragraphStyles[i]
            val start = range.b
            if (start != lastOffset) {
                paragraphRanges.add(yo.a(lastOffset, start, defaultParagraphStyle))
            }
            val merged = defaultParagraphStyle.a(range.a)
            lastOffset = range.c
            paragraphRanges.add(yo.a(start, lastOffset, merged))
        }
        if (lastOffset != length) {
            paragraphRanges.add(yo.a(lastOffset, length, defaultParagraphStyle))
        }
        if (paragraphRanges.isEmpty()) {
            paragraphRanges.add(yo.a(0, 0, defaultParagraphStyle))
        }

        val result = ArrayList<f47>(paragraphRanges.size)
        for (i in 0 until paragraphRanges.size) {
            val paragraph = paragraphRanges[i]
            val start = paragraph.b
            val end = paragraph.c
            // An empty range gets an empty string, and its span styles are null below.
            val paragraphText = if (start != end) text.substring(start, end) else ""

            // Span styles overlapping this paragraph, moved to its own offsets
            val spanStyles = if (start != end) {
                val allSpanStyles = annotatedString.b
                // Spans are clipped only when the paragraph is not the whole text; a paragraph
                // covering all of it uses the list unchanged, because the offsets already match.
                // Example: span 2..8 in paragraph 3..6 is cut to 3..6, then shifted to 0..3.
                if (allSpanStyles != null && (start != 0 || end < text.length)) {
                    allSpanStyles.filter { annotatedSpan ->
                        zo.b(start, end, annotatedSpan.b, annotatedSpan.c)
                    }.map { annotatedRange ->
                        yo.a(
                            annotatedRange.b.coerceIn(start, end) - start,
                            annotatedRange.c.coerceIn(start, end) - start,
                            annotatedRange.a
                        )
                    }
                } else {
                    allSpanStyles
                }
            } else {
                null
            }

            // A paragraph without a text direction takes the one of the default style
            var paragraphStyle = paragraph.a
            if (paragraphStyle.b == null) {
                paragraphStyle = k47(
                    paragraphStyle.a, defaultParagraphStyle.b, paragraphStyle.c, paragraphStyle.d,
                    paragraphStyle.e, paragraphStyle.f, paragraphStyle.g, paragraphStyle.h, paragraphStyle.i
                )
            }
            val paragraphTextStyle = gi9(style.a, style.b.a(paragraphStyle))

            // Placeholders accepted by zo.b must lie wholly inside the paragraph, or require
            // throws IllegalArgumentException; example: 4..5 in paragraph 3..6 becomes 1..2.
            val placeholderRanges = placeholders.filter { annotatedSpan ->
                zo.b(start, end, annotatedSpan.b, annotatedSpan.c)
            }.map { annotatedRange ->
                require(start <= annotatedRange.b && annotatedRange.c <= end) {
                    "placeholder can not overlap with paragraph."
                }
                yo.a(annotatedRange.b - start, annotatedRange.c - start, annotatedRange.a)
            }

            result.add(
                f47(
                    h47.a(
                        paragraphTextStyle,
                        fontFamilyResolver,
                        density,
                        paragraphText,
                        spanStyles ?: emptyList(),
                        placeholderRanges
                    ),
                    start,
                    end
                )
            )
        }
        result
    }

    /**
     * True when a() is true for any paragraph.
     */
    override fun a(): Boolean {
        return paragraphs.any { it.a.a() }
    }

    /**
     * The largest b() over all paragraphs, computed on first read.
     */
    val maxIntrinsicWidth: Float by lazy(LazyThreadSafetyMode.NONE) {
        paragraphs.maxByOrNull {
            it.a.b()
        }?.a?.b() ?: 0f
    }

    /**
     * The largest c() of any single paragraph, not their sum.
     */
    val maxIntrinsicHeight: Float by lazy(LazyThreadSafetyMode.NONE) {
        paragraphs.maxByOrNull {
            it.a.c()
        }?.a?.c() ?: 0f
    }

    override fun b(): Float {
        return maxIntrinsicWidth
    }

    override fun c(): Float {
        return maxIntrinsicHeight
    }
}
