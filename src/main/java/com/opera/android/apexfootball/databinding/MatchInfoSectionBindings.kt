/*
 * Three small bindings for match-page sections, each wrapping a LinearLayout root with the
 * children it needs. Each bind casts the given view to LinearLayout and fetches every child by id
 * through requiredView. The head-to-head binding takes two text views and the other two take one
 * LinearLayout each. @JvmStatic lets Java code call bind directly on each class.
 */
package com.opera.android.apexfootball.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.opera.app.sports.R
import unnamed.requiredView

/** View binding of layout/info_match_details. */
class InfoMatchDetailsBinding(val root: LinearLayout, val lazyContent: LinearLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = InfoMatchDetailsBinding(view as LinearLayout, view.requiredView<LinearLayout>(R.id.lazy_content))
    }
}

/** View binding of layout/football_match_events. */
class FootballMatchEventsBinding(val root: LinearLayout, val events: LinearLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = FootballMatchEventsBinding(view as LinearLayout, view.requiredView<LinearLayout>(R.id.events))
    }
}

/** View binding of layout/football_head_to_head. */
class FootballHeadToHeadBinding(val root: LinearLayout, val summary: TextView, val seeAllH2H: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = FootballHeadToHeadBinding(
            view as LinearLayout, view.requiredView<TextView>(R.id.head_to_head_summary), view.requiredView<TextView>(R.id.see_all_h2h)
        )
    }
}
