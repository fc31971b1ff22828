/*
 * Drawing contract that extends Density with operations for arcs, circles, images, paths,
 * rectangles and rounded rectangles. Each draw call takes an alpha, a BaseConfig style, a color
 * filter holder and an int blend mode. Positions and sizes are passed as long values.
 * Implementations also expose their draw context, layout direction, size and center.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DrawScope2 extends Density {
    /**
     * Zero is the default filter quality for the int parameter of drawImage.
     */
    public static final int DefaultFilterQuality = 0;

    void drawArc(@NotNull Brush brush, long startAngle, long sweepAngle, long topLeft, float alpha, @NotNull BaseConfig style, ColorFilterHolder colorFilter, int blendMode);

    void drawCircle(long color, long radius, long center, float alpha, @NotNull BaseConfig style, ColorFilterHolder colorFilter, int blendMode);

    void drawImage(@NotNull Dimensioned image, long srcOffset, long srcSize, long dstOffset, long dstSize, float alpha, @NotNull BaseConfig style, ColorFilterHolder colorFilter, int blendMode, int filterQuality);

    void drawImageRect(@NotNull DrawPath path, @NotNull Brush brush, float alpha, @NotNull BaseConfig style, ColorFilterHolder colorFilter, int blendMode);

    void drawPath(@NotNull DrawPath path, long color, float alpha, @NotNull BaseConfig style, ColorFilterHolder colorFilter, int blendMode);

    void drawRect(long left, long top, long right, long bottom, @NotNull BaseConfig style, float alpha, ColorFilterHolder colorFilter, int blendMode);

    void drawRoundRect(@NotNull Brush brush, long topLeft, long size, float cornerRadius, @NotNull BaseConfig style, ColorFilterHolder colorFilter, int blendMode);

    @NotNull
    CanvasDrawContext getDrawContext();

    @NotNull
    LayoutDirection2 getLayoutDirection();

    long getSize();

    long getCenter();
}
