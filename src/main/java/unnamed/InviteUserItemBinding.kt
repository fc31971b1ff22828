package unnamed

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

/** View binding for layout hype_invite_list_user_item; InviteListAdapter looks its views up itself. */
class InviteUserItemBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val details: TextView,
    @JvmField val inviteButton: Button,
    @JvmField val userAvatar: ShapeableImageView,
    @JvmField val userName: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** View binding for layout hype_invite_list_contact_item; InviteListAdapter looks its views up itself. */
class InviteContactItemBinding(
    @JvmField val inviteButton: Button,
    @JvmField val details: TextView,
    @JvmField val userName: TextView,
    @JvmField val rootView: ConstraintLayout,
    @JvmField val userAvatar: ShapeableImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
