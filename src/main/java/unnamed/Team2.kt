/*
 * Holds a team's name, optional logo URL and id, compared and hashed on all three fields in the
 * order id, name, logo.
 */
package unnamed

class Team2(
    val name: String,
    val logoUrl: String?,
    val id: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Team2) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (logoUrl != other.logoUrl) return false

        return true
    }

    override fun hashCode(): Int {
        val result = id.hashCode()
        // Computes (id hash * 31 + name hash) * 31 + logo hash, with 0 for a null logo.
        return (result * 31 + name.hashCode()) * 31 + (logoUrl?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Team(id=$id, name=$name, logoUrl=$logoUrl)"
    }


}
