/*
 * Holds an observable Compose state for a layout node, which starts out empty.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.node.LayoutNode

class LayoutStateHolder(layoutNode: LayoutNode) {
    /**
     * Structural equality means that writing a value equal to the current one does not notify
     * readers.
     */
    val state: MutableState<LayoutNode?> = mutableStateOf(null, structuralEqualityPolicy())
}
