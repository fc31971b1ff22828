package unnamed

/**
 * A tournament record whose id and name are required and whose other fields may be null.
 */
data class TournamentEntity(
    val id: Long,
    val name: String,
    val season: String?,
    val flagUrl: String?,
    val logoUrl: String?,
    val country: String?
)
