package unnamed

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of football_match_event_section_title: a section's title and the score beside it. */
class FootballMatchEventSectionTitleBinding(
    private val rootView: LinearLayout,
    @JvmField val eventSectionScore: TextView,
    @JvmField val eventSectionTitle: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
