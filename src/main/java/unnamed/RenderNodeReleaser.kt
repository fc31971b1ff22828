package unnamed

import android.graphics.RenderNode

object RenderNodeReleaser {
    fun releaseRenderNode(renderNode: RenderNode, callback: ReleaseCallback?) {
        // All release work is delegated to RenderNodeHelper.
        RenderNodeHelper.release(renderNode)
    }
}
