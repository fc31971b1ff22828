/*
 * Bounds source that returns the very Rect it was given, without copying it.
 */
package unnamed;

import android.graphics.Rect;

public final class ViewBoundsProvider extends TransferSession.BoundsSource {
    public final Rect bounds;

    public ViewBoundsProvider(Rect rect) {
        this.bounds = rect;
    }

    @Override
    public final Rect getBounds() {
        return this.bounds;
    }
}
