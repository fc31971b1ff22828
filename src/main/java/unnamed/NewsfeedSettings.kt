/*
 * Value holder for newsfeed request settings, compared and hashed by language, region, user id and
 * a fixed product code.
 */
package unnamed

class NewsfeedSettings(val language: String, val region: String, val userId: String) {
    /**
     * The same constant in every instance, so it never tells two settings apart.
     */
    val productCode: String = PRODUCT_CODE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsfeedSettings) return false

        if (language != other.language) return false
        if (region != other.region) return false
        if (userId != other.userId) return false
        if (productCode != other.productCode) return false

        return true
    }

    override fun hashCode(): Int {
        // A 31-multiplier hash over the same four fields that equals compares keeps equal settings
        // hashed alike.
        var result = language.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + productCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewsfeedSettings(language=$language, region=$region, userId=$userId, productCode=$productCode)"
    }

    companion object {
        private const val PRODUCT_CODE = "sports"
    }
}
