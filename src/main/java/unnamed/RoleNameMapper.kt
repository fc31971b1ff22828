package unnamed

import com.opera.app.sports.R

class RoleNameMapper(private val viewHolder: ChatMemberAdapter.Sections.MemberViewHolder): (ChatRole) -> String {
    override fun invoke(role: ChatRole) = viewHolder.itemView.context.run {
        // Known roles use localized strings from the item view's context. Any other role falls
        // back to its own label.
        when (role) {
            ChatRoles.MEMBER -> getString(R.string.hype_chat_role_member)
            ChatRoles.ADMIN -> getString(R.string.hype_chat_role_admin)
            ChatRoles.OWNER -> getString(R.string.hype_chat_role_owner)
            else -> role.label
        }
    }
}
