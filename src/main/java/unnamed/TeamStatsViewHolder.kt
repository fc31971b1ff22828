/*
 * A view holder for one team-stats row. The constructor looks up its views, hides the header
 * subtitle, and routes taps on the header and the all-stats link through ClickListenerAdapter to
 * onClick.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.opera.app.sports.R
import com.opera.app.sports.custom_views.CircleProgressBar

class TeamStatsViewHolder(itemView: View) : ViewabilityViewHolder(itemView), View.OnClickListener {
    /**
     * Only goalsContainer and goalsDriver are kept as fields. The other views are looked up only
     * inside init.
     */
    private val goalsContainer: View
    private val goalsDriver: View

    /**
     * Each lookup uses !!, so a layout missing any of these ids throws NullPointerException while
     * the holder is being built.
     */
    init {
        val logoView: ImageView = itemView.findViewById(R.id.header_logo)!!
        val headerTitle: TextView = itemView.findViewById(R.id.header_title)!!
        goalsContainer = itemView.findViewById(R.id.goals_container)!!
        val goalsView: TextView = itemView.findViewById(R.id.goals)!!
        goalsDriver = itemView.findViewById(R.id.goals_driver)!!
        val playedGames: TextView = itemView.findViewById(R.id.played)!!
        val closenessBar: CircleProgressBar = itemView.findViewById(R.id.progress_bar)!!
        val assistsIcon: ImageView = itemView.findViewById(R.id.icon_assists)!!
        val assistsView: TextView = itemView.findViewById(R.id.assists)!!
        val assistsTitle: TextView = itemView.findViewById(R.id.assists_hint)!!

        itemView.findViewById<View>(R.id.header_sub_title)!!.setVisibility(View.GONE)
        // Both listeners wrap this holder, so both taps end in onClick, which tells them apart by
        // view id.
        itemView.findViewById<View>(R.id.header_container)!!
            .setOnClickListener(ClickListenerAdapter(this))
        itemView.findViewById<View>(R.id.sea_all_stats)!!
            .setOnClickListener(ClickListenerAdapter(this))
    }

    override fun onItemBound(item: ListItem) {
        val fixtureDetailsItem = item as TeamStatsItem
        fixtureDetailsItem.javaClass
        throw NullPointerException()
    }

    override fun onClick(v: View) {
        val id = v.id
        // A tap on the all-stats link returns here, while a tap on the header container continues
        // past this check.
        if (id == R.id.sea_all_stats)
            return

        v.id
    }
}
