/*
 * Wraps a PlatformLocale so that equality, hashing and printing all go by its locale tag, letting
 * two wrappers of different locale objects with the same tag compare equal and hash alike.
 */
package unnamed

class PlatformLocaleWrapper(val platformLocale: PlatformLocale) {
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is PlatformLocaleWrapper) {
            return false
        }

        return if (this === other) {
            true
        } else {
            this.platformLocale.localeTag() == (other.platformLocale).localeTag()
        }
    }

    override fun hashCode(): Int {
        return this.platformLocale.localeTag().hashCode()
    }

    override fun toString(): String {
        return this.platformLocale.localeTag()
    }

    companion object DEFAULT
}
