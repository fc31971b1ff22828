/*
 * Wraps a permission id as a parcelable value and converts it to and from its bare id string for
 * JSON.
 */
package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Permission(
    val id: String
) : Parcelable {

    object PermissionConverter : StringBackedTypeAdapter<Permission>() {
        override fun fromString(str: String): Permission {
            return Permission(str)
        }

        override fun toJsonString(value: Permission): String {
            return value.id
        }
    }
}
