package unnamed

import android.net.Uri

/**
 * One row of the `contacts` table: an address-book entry, linked to a user once the server knows
 * the phone number.
 */
data class ContactInfo(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val avatar: Uri?,
    @JvmField val phone: String,
    @JvmField val phoneHash: String,
    @JvmField val userId: String?,
    @JvmField val nameParts: ContactName?,
) {
    val displayName: String get() = name
}
