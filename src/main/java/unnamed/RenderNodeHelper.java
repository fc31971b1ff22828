/*
 * Static helper that sets a RenderNode's vertical pivot to y.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeHelper {

    public static void setPivotY(RenderNode renderNode, float y) {
        renderNode.setPivotY(y);
    }
}
