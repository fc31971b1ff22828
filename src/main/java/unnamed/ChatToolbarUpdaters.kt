package unnamed

import android.view.View

/**
 * Shows a chat's [ChatToolbarState] in the toolbar of [fragment]: the title, and the number of
 * users online as subtitle (none while the count is unknown, -1).
 */
class StatusUpdater(private val fragment: BaseShareFragment) {
    fun update(state: ChatToolbarState) {
        val subtitle = if (state.onlineUsersCount < 0) null else fragment.resources.getQuantityString(
            com.opera.app.sports.R.plurals.hype_chat_online_users, state.onlineUsersCount, state.onlineUsersCount
        )
        fragment.uiState.value = BaseShareFragment.UiState(state.title, subtitle)
    }
}

/** Shows a chat's avatar (a [ChatAvatar]) in the toolbar logo. */
class AvatarUpdater(private val binding: ToolbarLogoBinding) {
    fun update(avatar: Any) {
        binding.avatar.setImageBitmap((avatar as ChatAvatar).bitmap)
        binding.avatar.visibility = View.VISIBLE
    }
}
