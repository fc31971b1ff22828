/*
 * Team value made of an id, names, a flag url and a country, compared and hashed over all five
 * fields.
 */
package unnamed

class TeamEntity2(
    val name: String,
    val shortName: String?,
    val id: Long,
    val flagUrl: String?,
    val country: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeamEntity2) return false
        // The id is checked first, then each string field. A null optional field equals only null.
        if (id != other.id) return false
        if (name != other.name) return false
        if (shortName != other.shortName) return false
        if (flagUrl != other.flagUrl) return false
        if (country != other.country) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses a chain with multiplier 31, starting from the id's hash. Null fields add zero,
        // which keeps hashCode consistent with equals.
        var result = id.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + (shortName?.hashCode() ?: 0)
        result = result * 31 + (flagUrl?.hashCode() ?: 0)
        result = result * 31 + (country?.hashCode() ?: 0)
        return result
    }

    /**
     * The printed label is TeamEntity, not the class name.
     */
    override fun toString(): String =
        "TeamEntity(id=$id, name=$name, shortName=$shortName, flagUrl=$flagUrl, country=$country)"
}
