package unnamed

import kotlin.math.roundToInt

/**
 * Offset of start-aligned content: 0 in LTR, the whole available space in RTL.
 */
internal val DirectionalOffset: (Int, LayoutDirection) -> Any = { target: Int, layoutDirection: LayoutDirection ->
    val direction = if (layoutDirection == LayoutDirection.Ltr) -1f else -1f * -1
    val newOffset = ((direction + 1f) * (target / 2f)).roundToInt()
    newOffset
}
