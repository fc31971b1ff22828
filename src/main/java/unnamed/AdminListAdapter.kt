/*
 * Shows a chat's admins from the submitted list, then one extra row past its end that calls the
 * listener's onAddAdminsClick. Both kinds of row use the hype_user_item layout and a single view
 * type, so each bind sets visibility, text and click handling again. Rows are diffed by user id,
 * and their contents are compared by data class equality of user and roles.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.opera.app.sports.R
import com.opera.hype.image.loadUserAvatarDefault

/** The admins of a chat in its settings, followed by one row that opens the admin picker. */
class AdminListAdapter(
    private val imageLoader: ImageUrlBuilder,
    private val listener: Listener
) : ListAdapter<AdminListAdapter.Item, AdminListAdapter.RowHolder>(DIFF) {

    interface Listener {
        fun onAddAdminsClick()
    }

    sealed class Item {
        data class Admin(val user: UserWithContact, val roles: Set<PermissionRole>) : Item()
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ShapeableImageView = view.findViewById(R.id.icon)!!
        val primaryText: TextView = view.findViewById(R.id.primary_text)!!
        val secondaryText: TextView = view.findViewById(R.id.secondary_text)!!
    }

    /**
     * One more than the submitted list: with no admins the count is 1 and only the add row shows.
     */
    override fun getItemCount(): Int = currentList.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.hype_user_item, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // The position just past the list is the add row; a recycled admin holder has its icon and
        // role line hidden here.
        if (position == currentList.size) {
            holder.icon.visibility = View.GONE
            holder.secondaryText.visibility = View.GONE
            holder.primaryText.setText(R.string.hype_chat_settings_add_admins)
            holder.itemView.setOnClickListener { listener.onAddAdminsClick() }
            return
        }
        val admin = getItem(position) as Item.Admin
        holder.icon.visibility = View.VISIBLE
        holder.icon.loadUserAvatarDefault(imageLoader, admin.user.user)
        holder.primaryText.text = admin.user.getDisplayName(false)
        holder.secondaryText.visibility = View.VISIBLE
        holder.secondaryText.setText(R.string.hype_chat_role_admin)
        // Clears any click listener left by the add row, so a recycled holder's admin row does
        // nothing when tapped.
        holder.itemView.setOnClickListener(null)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
                oldItem is Item.Admin && newItem is Item.Admin && oldItem.user.user.id == newItem.user.user.id

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
        }
    }
}
