/*
 * A transparent color drawable (color 0) that reports a fixed intrinsic width and height, so
 * anything sized by its intrinsic bounds gets that size while nothing visible is drawn.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

public final class FixedSizeDrawable extends ColorDrawable {

    public final int width;
    public final int height;

    public FixedSizeDrawable(final int width, final int height) {
        super(0);
        this.width = width;
        this.height = height;
    }

    @Override
    public final int getIntrinsicHeight() {
        return height;
    }

    @Override
    public final int getIntrinsicWidth() {
        return width;
    }
}
