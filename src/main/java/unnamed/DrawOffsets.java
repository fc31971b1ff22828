/*
 * Shared constants: a zero offset, a NaN unspecified offset and a zero flag.
 */
package unnamed;

public final class DrawOffsets {
    public static final int DefaultFlag = 0;
    public static final long ZeroOffset = OffsetFactory.create(0f, 0f);
    public static final long UnspecifiedOffset = OffsetFactory.create(Float.NaN, Float.NaN);
}
