/*
 * Describes an immutable vector image: its size, viewport, tint, mirroring flag and a tree of
 * groups under root. Instances come only from Builder. Builder keeps a stack of GroupNode with the
 * root at the bottom. build folds any groups still on the stack into their parents, converts the
 * root to a VectorGroup, and marks the builder as used so it cannot build again. equals and
 * hashCode both cover every property.
 */
package unnamed

class ImageVector private constructor(
    val name: String,
    val defaultWidth: Float,
    val defaultHeight: Float,
    val viewportWidth: Float,
    val viewportHeight: Float,
    val root: VectorGroup,
    val tintColor: ColorValue,
    val tintBlendMode: BlendMode,
    val autoMirror: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageVector) return false
        if (name != other.name) return false
        // Default sizes compare by total order, viewport sizes by plain float equality
        if (defaultWidth.compareTo(other.defaultWidth) != 0) return false
        if (defaultHeight.compareTo(other.defaultHeight) != 0) return false
        // With plain equality a NaN viewport size never equals itself. compareTo on the default
        // sizes treats NaN as equal to NaN and tells 0f apart from -0f.
        if (viewportWidth != other.viewportWidth) return false
        if (viewportHeight != other.viewportHeight) return false
        if (root != other.root) return false
        if (tintColor != other.tintColor) return false
        if (tintBlendMode != other.tintBlendMode) return false
        return autoMirror == other.autoMirror
    }

    /**
     * Standard 31-multiplier hash over the same nine properties, in the same order as equals.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + defaultWidth.hashCode()
        result = 31 * result + defaultHeight.hashCode()
        result = 31 * result + viewportWidth.hashCode()
        result = 31 * result + viewportHeight.hashCode()
        result = 31 * result + root.hashCode()
        result = 31 * result + tintColor.hashCode()
        result = 31 * result + tintBlendMode.hashCode()
        result = 31 * result + autoMirror.hashCode()
        return result
    }

    /**
     * Name defaults to empty, tint to ColorValue.Unspecified and mirroring to off; only the sizes
     * and viewport must be given.
     */
    class Builder(
        private val name: String = "",
        private val defaultWidth: Float,
        private val defaultHeight: Float,
        private val viewportWidth: Float,
        private val viewportHeight: Float,
        private val tintColor: ColorValue = ColorValue.Unspecified,
        private val tintBlendMode: BlendMode = BlendMode(5),
        private val autoMirror: Boolean = false
    ) {
        private val rootGroup = GroupNode()
        /**
         * Stack of open groups; rootGroup is always at index 0.
         */
        private val nodes = ArrayList<GroupNode>()
        /**
         * Set once build succeeds, so each builder yields a single ImageVector.
         */
        private var isConsumed = false

        init {
            // Pushing the root first keeps the stack non-empty, so clearGroups always stops at the
            // root.
            nodes.add(rootGroup)
        }

        fun build(): ImageVector {
            // A second build call fails here with IllegalStateException from check.
            ensureNotConsumed()
            // Must run before the root is converted, or groups still on the stack would be missing
            // from the tree.
            clearGroups()
            val imageVector = ImageVector(
                name,
                defaultWidth,
                defaultHeight,
                viewportWidth,
                viewportHeight,
                rootGroup.asVectorGroup(),
                tintColor,
                tintBlendMode,
                autoMirror
            )
            // Set only after construction, so a failed build leaves the builder usable.
            isConsumed = true
            return imageVector
        }

        private fun ensureNotConsumed() {
            check(!isConsumed) {
                "ImageVector.Builder is single use, create a new instance to create a new ImageVector"
            }
        }

        /**
         * Pops from the top and appends each converted group to the new top. For example, [root,
         * A, B] makes B a child of A, then A a child of root, leaving [root].
         */
        private fun clearGroups() {
            while (nodes.size > 1) {
                ensureNotConsumed()
                val child = nodes.removeAt(nodes.lastIndex)
                nodes[nodes.size - 1].apply {
                    children.add(
                        child.asVectorGroup()
                    )
                }
            }
        }

        private fun GroupNode.asVectorGroup(): VectorGroup =
            VectorGroup(
                name,
                rotation,
                pivotX,
                pivotY,
                scaleX,
                scaleY,
                translationX,
                translationY,
                clipPathData,
                children
            )

        class GroupNode internal constructor(
            val name: String = "",
            val rotation: Float = 0f,
            val pivotX: Float = 0f,
            val pivotY: Float = 0f,
            val scaleX: Float = 1f,
            val scaleY: Float = 1f,
            val translationX: Float = 0f,
            val translationY: Float = 0f,
            val clipPathData: List<PathNode> = DefaultClipPathData
        ) {
            // Holds converted subgroups and any other VectorNode added under this group.
            val children: MutableList<VectorNode> = mutableListOf()
        }

    }

}
