/*
 * Runs block under the layout node's snapshot observer, creating and storing this node's
 * ObserverModifierState on first call.
 */
package unnamed

import androidx.compose.ui.Modifier

fun <T> T.observeReads(block: () -> Unit)
            where T : Modifier.Node, T : ObserverModifierNode {
    val state = state ?: ObserverModifierState(this).also { state = it }

    requireLayoutNode().snapshotObserver.observeReads(state, ObserverModifierState.onValueChanged, block)
}
