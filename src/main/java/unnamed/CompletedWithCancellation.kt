/*
 * Holds a result paired with a cancellation callback and compares instances by both fields.
 */
package unnamed

class CompletedWithCancellation(@JvmField val onCancellation: (cause: Throwable) -> Unit, @JvmField val result: Any?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompletedWithCancellation) return false
        if (result != other.result) return false
        if (onCancellation != other.onCancellation) return false
        return true
    }

    /**
     * Multiplies the result's hash (zero when result is null) by 31 and adds the callback's hash,
     * matching the two fields that equals compares.
     */
    override fun hashCode(): Int = (result?.hashCode() ?: 0) * 31 + onCancellation.hashCode()

    override fun toString(): String = "CompletedWithCancellation(result=$result, onCancellation=$onCancellation)"
}
