package unnamed

import android.graphics.RenderNode

object RenderNodeReleaser {
    fun releaseRenderNode(renderNode: RenderNode, callback: ReleaseCallback?) {
        // Releasing discards the node's display list.
        renderNode.discardDisplayList()
    }
}
