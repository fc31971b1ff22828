/*
 * Every instance equals every other and hashes to 0, so instances are interchangeable as keys.
 */
package unnamed

class EqualityStub() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EqualityStub) return false
        return true
    }

    override fun hashCode(): Int {
        return 0
    }
}
