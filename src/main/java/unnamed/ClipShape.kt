/*
 * Models a clip region as a plain rectangle, a rounded rectangle, or nothing, each compared by the
 * geometry it wraps. A rounded rectangle also builds a draw path up front when its corners differ.
 */
package unnamed

sealed class ClipShape {
    /**
     * Two ClipRect values are equal when their rects are equal, not by identity.
     */
    class ClipRect(val rect: RectBounds) : ClipShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ClipRect) return false
            return rect == other.rect
        }

        override fun hashCode(): Int = rect.hashCode()
    }

    class ClipRoundRect(val roundRect: RoundedRect) : ClipShape() {

        // A path is only needed when the corners do not all share the same radius.
        val path: DrawPath? =
            roundRect.run {
                // Both axes must match on all four corners; for example, x radii all 8 with one y
                // radius of 4 and the rest 8 still builds a path.
                val allRadiiXEqual =
                    bottomLeftCornerRadius.x == bottomRightCornerRadius.x &&
                            bottomRightCornerRadius.x == topRightCornerRadius.x &&
                            topRightCornerRadius.x == topLeftCornerRadius.x
                val allRadiiYEqual =
                    bottomLeftCornerRadius.y == bottomRightCornerRadius.y &&
                            bottomRightCornerRadius.y == topRightCornerRadius.y &&
                            topRightCornerRadius.y == topLeftCornerRadius.y
                if (allRadiiXEqual && allRadiiYEqual) {
                    null
                } else {
                    DrawPaths.create().apply { addRoundRect(roundRect) }
                }
            }

        /**
         * Equality and hash use only roundRect and ignore the path, which is derived from it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ClipRoundRect) return false
            return roundRect == other.roundRect
        }

        override fun hashCode(): Int = roundRect.hashCode()
    }

    class ClipEmpty : ClipShape() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is ClipEmpty
        }

        // All empty shapes are equal, so they share one hash.
        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }
}
