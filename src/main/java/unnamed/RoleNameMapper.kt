/*
 * Turns a permission role into display text. Member, admin and owner get localized strings from
 * the item view's context, and any other role shows its raw name.
 */
package unnamed

import com.opera.app.sports.R
import com.opera.hype.chat.ChatMemberViewHolder

class RoleNameMapper(private val viewHolder: ChatMemberViewHolder): (PermissionRole) -> String {
    override fun invoke(role: PermissionRole) = viewHolder.itemView.context.run {
        when (role) {
            Roles.member -> getString(R.string.hype_chat_role_member)
            Roles.admin -> getString(R.string.hype_chat_role_admin)
            Roles.owner -> getString(R.string.hype_chat_role_owner)
            else -> role.name
        }
    }
}
