/*
 * Creates a new RenderNode named "Compose" on each call; nothing is cached.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeFactory {

    public static RenderNode createComposeRenderNode() {
        return new RenderNode("Compose");
    }
}
