package com.opera.app.sports.football

import android.view.View
import com.opera.android.apexfootball.views.MatchPollSingleChoiceView
import org.junit.Test
import org.robolectric.annotation.Config

/** The match poll on the match page: a vote goes to `poll/vote` and the shares come back. */
@Config(qualifiers = "h2000dp") // a screen tall enough to lay out every row
class FootballPollTest : FootballApp() {
    @Test
    fun aVoteShowsThePollsShares() {
        server().use { server ->
            val activity = scoresTab(server)
            val row = rowOf(activity.window.decorView, "Eagles United")!!
            row.performClick()
            // example.json's poll of this match: "Who wins?" with Eagles United, Draw, Lions FC; no votes yet.
            waitForText(activity, "Who wins?")
            var option = find(activity.window.decorView, "Draw")!!
            while (option !is MatchPollSingleChoiceView) option = option.parent as View
            option.performClick()
            // The only vote: the draw has all of it.
            waitForText(activity, "100%")
        }
    }
}
