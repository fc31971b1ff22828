package unnamed

/** The match clock as the `match` table stores it, one column a phase. */
data class TimeEntity(
    val start: Long? = null,
    val firstHalf: Long? = null,
    val firstHalfExtended: Long? = null,
    val secondHalf: Long? = null,
    val secondHalfExtended: Long? = null,
    val firstHalfExtra: Long? = null,
    val firstHalfExtraExtended: Long? = null,
    val secondHalfExtra: Long? = null,
    val secondHalfExtraExtended: Long? = null,
    val current: Long? = null,
)
