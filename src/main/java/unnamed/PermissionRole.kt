package unnamed

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * A chat role as the permission objects name it ("admin", "member", ...). The name is also its
 * JSON form, so a role can key a JSON map.
 */
@JsonAdapter(PermissionRole.NameAdapter::class)
data class PermissionRole(val name: String) {
    override fun toString(): String = name

    class NameAdapter : TypeAdapter<PermissionRole>() {
        override fun write(out: JsonWriter, value: PermissionRole?) {
            if (value == null) out.nullValue() else out.value(value.name)
        }

        override fun read(reader: JsonReader): PermissionRole? =
            if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else PermissionRole(reader.nextString())
    }
}

/** The roles the chat code refers to. */
object Roles {
    @JvmField val owner = PermissionRole("owner")
    @JvmField val admin = PermissionRole("admin")
    @JvmField val member = PermissionRole("member")
    @JvmField val verified = PermissionRole("verified")
}

/**
 * The roles of the built-in default tables (DefaultRolePermissions), in their order [roles]: a member's
 * permissions come first, under [owner], then an admin's and an owner's.
 */
object PermissionRoles {
    @JvmField val owner = Roles.member
    @JvmField val admin = Roles.admin
    @JvmField val moderator = Roles.owner
    @JvmField val roles: List<PermissionRole> = listOf(owner, admin, moderator)
}
