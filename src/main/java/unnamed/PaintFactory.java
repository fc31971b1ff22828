/*
 * Returns a PaintWrapper around a new Paint built with flag value 7.
 */
package unnamed;

import android.graphics.Paint;

import org.jetbrains.annotations.NotNull;

public final class PaintFactory
{
  @NotNull
  public static final PaintWrapper newPaint()
  {
    return new PaintWrapper(new Paint(7));
  }
}
