/*
 * Inflates the football_info_match_item row and wraps it, with its icon, title and content views,
 * in one holder, so callers reach those views without further lookups.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.opera.app.sports.R

/** View binding of layout/football_info_match_item. */
class FootballInfoMatchItemBinding(
    val root: LinearLayout,
    val icon: ImageView,
    val title: TextView,
    val content: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FootballInfoMatchItemBinding {
            val view = inflater.inflate(R.layout.football_info_match_item, parent, false) as LinearLayout
            // When attachToParent is true but parent is null, the null-checked call skips adding,
            // so the row comes back detached.
            if (attachToParent) parent?.addView(view)
            return FootballInfoMatchItemBinding(
                view,
                view.requiredView(R.id.icon),
                view.requiredView(R.id.title),
                view.requiredView(R.id.content),
            )
        }
    }
}
