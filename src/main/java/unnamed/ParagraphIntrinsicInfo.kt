/*
 * Pairs paragraph intrinsics with a start and end index, comparing and hashing by all three so
 * equal entries match in collections.
 */
package unnamed

/**
 * Stores intrinsic information and a substring range.
 */
class ParagraphIntrinsicInfo(
    val intrinsics: ParagraphIntrinsics,
    val startIndex: Int,
    val endIndex: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParagraphIntrinsicInfo) return false

        if (intrinsics != other.intrinsics) return false
        if (startIndex != other.startIndex) return false
        if (endIndex != other.endIndex) return false

        return true
    }

    /**
     * Combines the fields with multiplier 31 in the same order equals compares them; keep both
     * methods in step when adding a field.
     */
    override fun hashCode(): Int {
        var result = intrinsics.hashCode()
        result = 31 * result + startIndex
        result = 31 * result + endIndex
        return result
    }

    override fun toString(): String {
        return "ParagraphIntrinsicInfo(intrinsics=$intrinsics, startIndex=$startIndex, " +
            "endIndex=$endIndex)"
    }
}
