/*
 * Static RenderNode helpers: warmUp does nothing, and setRotationYCompat passes the angle to
 * setRotationY.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeCompat {
    public static void warmUp() {
    }

    public static void setRotationYCompat(RenderNode renderNode, float f) {
        renderNode.setRotationY(f);
    }
}
