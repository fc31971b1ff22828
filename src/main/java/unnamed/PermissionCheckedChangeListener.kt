package unnamed

import android.widget.CompoundButton
import com.opera.hype.chat.settings.ChatPermissionsAdapter

/** Tells the row's listener that the user switched [item]'s permission on or off. */
internal class PermissionCheckedChangeListener(
    private val holder: ChatPermissionsAdapter.PermissionViewHolder,
    private val item: ChatPermissionsAdapter.PermissionItem,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        holder.listener.onToggled(item, isChecked)
    }
}
