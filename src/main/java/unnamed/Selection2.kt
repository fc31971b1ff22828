/*
 * Selection2 holds no state: every instance equals every other, hashCode is always 0, and toString
 * prints fixed values.
 */
package unnamed

class Selection2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Selection2) return false

        return this.javaClass == other.javaClass
    }

    override fun hashCode(): Int = 0

    override fun toString(): String {
        return "Selection(start=null, end=null, handlesCrossed=false)"
    }
}
