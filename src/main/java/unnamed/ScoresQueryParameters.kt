/*
 * Holds the parameters of a scores query and compares, hashes and prints them field by field,
 * including pageSize, which is not a constructor parameter and is always null.
 */
package unnamed

class ScoresQueryParameters(
    val startTimestamp: Long,
    val product: String,
    val newsUserId: String,
    val page: Int?,
    val languageCode: String?,
    val countryCode: String?,
    val geoCountry: String?,
    val onlyLive: Boolean?
) {
    /**
     * Being null in every instance, pageSize never changes equality, and its hash step adds 0.
     */
    val pageSize: Int? = null

    /**
     * Two instances are equal only when all nine fields match; for the nullable fields, null
     * equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScoresQueryParameters) return false

        if (startTimestamp != other.startTimestamp) return false
        if (product != other.product) return false
        if (newsUserId != other.newsUserId) return false
        if (page != other.page) return false
        if (pageSize != other.pageSize) return false
        if (languageCode != other.languageCode) return false
        if (countryCode != other.countryCode) return false
        if (geoCountry != other.geoCountry) return false
        if (onlyLive != other.onlyLive) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 before each add; each
     * nullable field adds 0 when null.
     */
    override fun hashCode(): Int {
        var result = startTimestamp.hashCode()
        result *= 31
        result += product.hashCode()
        result *= 31
        result += newsUserId.hashCode()
        result *= 31
        result += page?.hashCode() ?: 0
        result *= 31
        result += pageSize?.hashCode() ?: 0
        result *= 31
        result += languageCode?.hashCode() ?: 0
        result *= 31
        result += countryCode?.hashCode() ?: 0
        result *= 31
        result += geoCountry?.hashCode() ?: 0
        result *= 31
        result += onlyLive?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "ScoresQueryParameters(startTimestamp=$startTimestamp, product=$product, newsUserId=$newsUserId, page=$page, " +
                "pageSize=$pageSize, languageCode=$languageCode, countryCode=$countryCode, geoCountry=$geoCountry, " +
                "onlyLive=$onlyLive)"
    }
}
