// Stand-in for a library's key matcher; the library is not available.
package unnamed

object KeyMatcher {
    /** Whether [keys] and [others] share a key. */
    @JvmStatic
    fun matchesAny(keys: List<String>, others: List<String>): Boolean = keys.any { it in others }
}
