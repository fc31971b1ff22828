/*
 * For each registered requester node, asks a parent to bring that node's layout coordinates into
 * view. The parent comes from the modifier local, or else from the node's responder. Nodes whose
 * coordinates are null or detached are skipped.
 */
package unnamed

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.unit.toSize

class BringIntoViewRequesterImpl : BringIntoViewRequester {
    val requesters = mutableVectorOf<BringIntoViewRequesterNode>()

    override suspend fun bringIntoView(rect: Rect?) {
        requesters.forEach { requester ->
            val parent = requester.run { ModifierLocalBringIntoViewParent.current }
                ?: requester.responder
            val coordinates = requester.coordinates?.takeIf { it.isAttached }
            if (coordinates != null) {
                parent.bringChildIntoView(coordinates) {
                    // A null rect targets the node's whole bounds, from its origin to its size.
                    rect ?: requester.coordinates?.size?.toSize()?.toRect()
                }
            }
        }
    }
}
