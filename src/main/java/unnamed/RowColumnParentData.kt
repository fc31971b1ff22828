/*
 * Holds each child's layout data: its weight, its fill flag and an optional cross-axis alignment.
 */
package unnamed

internal data class RowColumnParentData(
    var weight: Float = 0f,
    var fill: Boolean = true,
    val crossAxisAlignment: CrossAxisAlignment? = null
)
