package unnamed

/** A country a phone number can be registered in: its calling code, region code, name and flag (kept in saved state). */
data class Country(
    val callingCode: Int,
    val code: String,
    val name: String,
    val flagUrl: String,
) : java.io.Serializable
