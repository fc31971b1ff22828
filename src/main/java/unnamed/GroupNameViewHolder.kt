/*
 * List view holder that shows a group item's name and posts a click event on the event bus when
 * tapped.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.opera.app.sports.R

class GroupNameViewHolder(itemView: View) : ViewabilityViewHolder(itemView), View.OnClickListener {

    val groupNameView: TextView = itemView.findViewById(R.id.group_name)!!
    var content: String? = null

    init {
        itemView.setOnClickListener(ClickListenerAdapter(this))
    }

    override fun onItemBound(item: ListItem) {
        content = (item as GroupItem).name
        groupNameView.text = content
    }

    override fun onClick(v: View) {
        // Clicks before any bind, or after binding a null name, post nothing.
        if (content != null) {
            EventBus.post(GroupNameClickEvent())
        }
    }
}
