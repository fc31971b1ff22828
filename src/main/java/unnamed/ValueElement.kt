/*
 * Pairs a value with a name; a null value adds zero to the hash.
 */
package unnamed

data class ValueElement(
    val value: Any?, val name: String,
) {
    override fun hashCode(): Int = name.hashCode() * 31 + (value?.hashCode() ?: 0)

    override fun toString(): String = "ValueElement(name=$name, value=$value)"
}
