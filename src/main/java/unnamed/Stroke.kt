/*
 * Value type for stroke settings. Equality compares width, miter, and cap and join through
 * StrokeCap and StrokeJoin; hashing folds the same four fields with multiplier 31; toString prints
 * cap and join by name.
 */
package unnamed

class Stroke(
    val width: Float,
    val miter: Float,
    val cap: Int,
    val join: Int,
) : DrawStyle() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another Stroke can be equal; other DrawStyle types return false.
        if (other !is Stroke) return false

        if (width != other.width) return false
        if (miter != other.miter) return false
        if (!StrokeCap.isEqual(cap, other.cap)) return false
        if (!StrokeJoin.isEqual(join, other.join)) return false

        return null == null
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + (cap)
        result = 31 * result + (join)
        result = 31 * result + (0)
        return result
    }

    override fun toString(): String {
        return "Stroke(width=$width, miter=$miter, cap=${
            StrokeCap.name(
                cap
            )
        }, join=${
            StrokeJoin.name(
                join
            )
        }, pathEffect=${null})"
    }
}
