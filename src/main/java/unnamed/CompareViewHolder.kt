/*
 * Holds the views of one list row: the constructor resolves two logo images and three text views
 * by id once, and onItemBound receives the bound ListItem and casts it to CompareItem.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.opera.app.sports.R

class CompareViewHolder(itemView: View) : ViewabilityViewHolder(itemView) {

    private val context: Context = itemView.context
    /**
     * The !! makes construction fail at once when the inflated layout lacks one of these ids.
     */
    private val homeText: TextView = itemView.findViewById(R.id.compare_home)!!
    private val attrText: TextView = itemView.findViewById(R.id.compare_attr)!!
    private val awayText: TextView = itemView.findViewById(R.id.compare_away)!!
    private val awayLogo: ImageView = itemView.findViewById(R.id.compare_away_logo)!!
    private val homeLogo: ImageView = itemView.findViewById(R.id.compare_home_logo)!!

    override fun onItemBound(item: ListItem) {
        item as CompareItem
        throw NullPointerException()
    }
}
