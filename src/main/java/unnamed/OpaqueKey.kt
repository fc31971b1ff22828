/*
 * Wraps one string key; as a data class, its equality and hashing follow that string.
 */
package unnamed

data class OpaqueKey(
    val key: String,
)
