/*
 * A poll choice row that inflates its own layout into itself during construction, then looks up
 * the icon, percent bar, text and title children and keeps them in fields. Before inflating, it
 * makes a one-time setup call on generatedComponent(), guarded by the injected flag.
 */
package com.opera.android.apexfootball.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.opera.app.sports.R
import javax.inject.Inject
import unnamed.FootballMatchPollSingleChoiceViewBinding
import unnamed.MatchPollChoiceListener
import unnamed.MatchPollSingleChoiceViewBase
import unnamed.MiscUtils
import com.squareup.picasso.Picasso

class MatchPollSingleChoiceView(context: Context, attrs: AttributeSet?) :
    MatchPollSingleChoiceViewBase(context, attrs, 0) {
    @Inject
    internal lateinit var picasso: Picasso

    @JvmField val titleView: TextView
    @JvmField val textView: TextView
    @JvmField val iconView: ImageView
    @JvmField val percentBarView: View

    init {
        // Dependencies are injected only once
        if (!injected) {
            injected = true
            (generatedComponent() as MatchPollChoiceListener).onChoiceSelected(this)
        }

        LayoutInflater.from(context).inflate(R.layout.football_match_poll_single_choice_view, this)

        iconView = findRequiredView(R.id.football_match_info_poll_icon)
        percentBarView = findRequiredView(R.id.football_match_info_poll_percent_bar)
        textView = findRequiredView(R.id.football_match_info_poll_text)
        titleView = findRequiredView(R.id.football_match_info_poll_title)

        FootballMatchPollSingleChoiceViewBinding(this, iconView, percentBarView, textView, titleView)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findRequiredView(id: Int): T {
        val view: View? = MiscUtils.findViewInChildren(this, id)
        return (view ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))) as T
    }
}
