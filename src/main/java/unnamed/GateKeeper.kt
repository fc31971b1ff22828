/*
 * Holds a named boolean flag, hashing the name times 31, plus one when set.
 */
package unnamed

data class GateKeeper(
    val name: String,
    val value: Boolean
) {
    override fun hashCode(): Int = name.hashCode() * 31 + if (value) 1 else 0
}
