/*
 * Default-argument wrappers over DrawScope2. The int named offset in each method is a bitmask, and
 * each set bit swaps a given argument for a default before the call is forwarded.
 */
package unnamed;

public final class DrawHelpers {
  public static final int DEFAULT_FLAGS = 0;

  /**
   * Bit 2 replaces srcOffset, and bit 16 passes srcSize in place of dstOffset. Bits 8, 64, 256 and
   * 512 choose a default offset, Fill, 3 and 1 over 0L, null, 0 and filterQuality. Example: offset
   * 18 sends IntOffsetDefaults.DEFAULT and srcSize in those first two slots.
   */
  public static void drawImage(
      DrawScope2 drawScope,
      Dimensioned image,
      long srcOffset,
      long srcSize,
      long dstOffset,
      float alpha,
      ColorFilterHolder colorFilter,
      int filterQuality,
      int offset) {
    drawScope.drawImage(
        image,
        (offset & 2) != 0 ? IntOffsetDefaults.DEFAULT : srcOffset,
        srcSize,
        (offset & 8) != 0 ? IntOffsetDefaults.DEFAULT : 0L,
        (offset & 16) != 0 ? srcSize : dstOffset,
        alpha,
        (offset & 64) != 0 ? Fill.INSTANCE : null,
        colorFilter,
        (offset & 256) != 0 ? 3 : 0,
        (offset & 512) != 0 ? 1 : filterQuality);
  }

  /**
   * Bit 8 swaps style for Fill.INSTANCE; the color filter is always null and the last argument is
   * always 3.
   */
  public static void drawShape(
      DrawScope2 drawScope,
      DrawPath path,
      Brush brush,
      float alpha,
      Stroke style,
      int offset) {
    drawScope.drawPath(
        path,
        brush,
        alpha,
        (offset & 8) != 0 ? Fill.INSTANCE : style,
        null,
        3);
  }

  public static void drawShadow(DrawScope2 drawScope, long centerVal, long centerVal2, int defaultBlendMode) {
    long topLeft = ColorValues.DEFAULT_RADIUS;
    if ((defaultBlendMode & 4) != 0) {
      // Fill the rest of the drawing area from the top-left corner
      long drawSize = drawScope.getSize();
      centerVal2 = FloatPacking.packFloats(
          Size2.getWidth(drawSize) - ColorValues.getX(topLeft),
          Size2.getHeight(drawSize) - ColorValues.getY(topLeft));
    }
    // Bit 64 of defaultBlendMode passes 3 instead of 0 as the final drawRect argument.
    drawScope.drawRect(
            centerVal,
            topLeft,
            centerVal2,
            1.0f,
            Fill.INSTANCE,
            null,
            (defaultBlendMode & 64) != 0 ? 3 : 0);
  }
}
