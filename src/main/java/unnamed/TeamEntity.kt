/*
 * Plain value record for a team; only id and name are required.
 */
package unnamed

data class TeamEntity(
    val id: Long,
    val name: String,
    val shortName: String?,
    val flagUrl: String?,
    val country: String?
)
