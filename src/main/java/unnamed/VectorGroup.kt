package unnamed

/**
 * Represents a group node in a vector graphic. A group holds child nodes together with
 * the transformations and clip path applied to them.
 *
 */
class VectorGroup(
    /**
     * The name of the group.
     */
    val name: String,

    /**
     * The rotation of the group, relative to a pivot point.
     */
    val rotation: Float,

    /**
     * The x-coordinate of the pivot point for scaling and transformations.
     */
    val pivotX: Float,

    /**
     * The y-coordinate of the pivot point for scaling and transformations.
     */
    val pivotY: Float,

    /**
     * The scale factor for the group along the x-axis.
     */
    val scaleX: Float,

    /**
     * The scale factor for the group along the y-axis.
     */
    val scaleY: Float,

    /**
     * The x-coordinate translation of the group.
     */
    val translateX: Float,

    /**
     * The y-coordinate translation of the group.
     */
    val translateY: Float,

    /**
     * The list of clip path data nodes defining the clipping region of the group.
     */
    val clipPathData: List<z57>,

    /**
     * The child nodes of this group.
     */
    private val children: List<r6a>,
) : r6a(), Iterable<r6a> {

    /**
     * Defaults give an identity transform: scale 1, no rotation or translation, pivot at the
     * origin, an empty name and no children.
     */
    public constructor() : this("", 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, q6a.a, emptyList())

    /**
     * Every attribute must match, and both lists are compared element by element. Children that
     * are groups are compared with this same method.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VectorGroup) return false

        if (name != other.name) return false
        if (rotation != other.rotation) return false
        if (pivotX != other.pivotX) return false
        if (pivotY != other.pivotY) return false
        if (scaleX != other.scaleX) return false
        if (scaleY != other.scaleY) return false
        if (translateX != other.translateX) return false
        if (translateY != other.translateY) return false
        if (clipPathData != other.clipPathData) return false
        if (children != other.children) return false

        return true
    }

    /**
     * Mixes the same ten fields that equals checks, in the same order. Each step multiplies the
     * running result by 31.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + pivotX.hashCode()
        result = 31 * result + pivotY.hashCode()
        result = 31 * result + scaleX.hashCode()
        result = 31 * result + scaleY.hashCode()
        result = 31 * result + translateX.hashCode()
        result = 31 * result + translateY.hashCode()
        result = 31 * result + clipPathData.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }

    // Read-only view over the children, so callers cannot remove nodes through it.
    override fun iterator(): Iterator<r6a> {
        return object : Iterator<r6a> {
            /**
             * Each call wraps a fresh iterator over children, so separate iterations do not affect
             * each other.
             */
            val it = children.iterator()

            override fun hasNext(): Boolean = it.hasNext()

            override fun next(): r6a = it.next()
        }
    }
}
