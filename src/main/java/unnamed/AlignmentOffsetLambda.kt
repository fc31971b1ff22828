/*
 * Maps a packed size and a layout direction to an offset whose x is the alignment's span for the
 * width and whose y is always 0.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class AlignmentOffsetLambda(
        alignment: BiasAlignments.Horizontal
) : Lambda<OffsetValue>(2), Function2<PackedSize, LayoutDirection2, OffsetValue> {

    /**
     * Only computeSpan is used, so the field needs just the span-function type.
     */
    private val alignment: LayoutAlignment.SpanFunction = alignment

    // the width sits in the upper 32 bits of the packed size
    override fun invoke(
            p1: PackedSize,
            p2: LayoutDirection2
    ) = OffsetValue(
            CompatUtils2.packIntPair(
                    alignment.computeSpan((p1.packed shr 32).toInt(), p2),
                    0
            )
    )
}
