/*
 * Orders focus target nodes. Nodes for which c83.d is true sort before those for which it is
 * false. When both pass and their w.w values differ, each node's chain through q() is built root
 * first, and the first differing entries are ordered by r(). Pairs that both fail, or that share
 * one w.w, compare equal. Null inputs throw.
 */
package unnamed

import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.focus.FocusTargetNode
import kotlin.math.min

object FocusNodeComparator : Comparator<FocusTargetNode?> {
    override fun compare(node1: FocusTargetNode?, node2: FocusTargetNode?): Int {
        requireNotNull(node1)
        requireNotNull(node2)
        if (c83.d(node1) && c83.d(node2)) {
            // checkNotNull throws IllegalStateException if either w or its w is null.
            val layoutNode1 = checkNotNull(node1.w?.w)
            val layoutNode2 = checkNotNull(node2.w?.w)

            if (layoutNode1 != layoutNode2) {
                // Find the common ancestor and its children closest to node1 and node2.
                val path1 = mutableVectorOf<j95>()
                // Prepends each node while following q() until it returns null, so the list is
                // root first. For example, a chain C→B→A with A having no q() yields [A,B,C].
                val path1Size = path1.let { currentList ->
                    run {
                        var currentNode: j95? = layoutNode1
                        while (currentNode != null) {
                            currentList.add(0, currentNode)
                            currentNode = currentNode.q()
                        }
                    }
                    currentList.size
                }

                val path2 = mutableVectorOf<j95>()
                val path2Size = path2.let { currentList ->
                    run {
                        var currentNode: j95? = layoutNode2
                        while (currentNode != null) {
                            currentList.add(0, currentNode)
                            currentNode = currentNode.q()
                        }
                    }
                    currentList.size
                }

                // Find where the focus nodes branch off from each other
                for (i in 0..min(path1Size - 1, path2Size - 1)) {
                    if (path1[i] != path2[i]) {
                        // For paths [A,X,…] and [A,Y,…] this runs at i=1 and returns X.r()
                        // compared with Y.r().
                        return path1[i].r().compareTo(path2[i].r())
                    }
                }
                error("Could not find a common ancestor between the two FocusModifiers.")
            }
        } else if (c83.d(node1)) {
            return -1
        } else if (c83.d(node2)) {
            return 1
        }
        return 0
    }
}
